/*
 * Shows the current upload, if there is one, as a single row with a name, a percent label and an
 * action button. setLoad replaces the contents, so the list always holds zero or one entry. Each
 * button carries the load's enbId and id as tags, and the shared UploadClickListener reads them to
 * start UploadService.
 */
package com.symeza.wangyoubao.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.bean.ProgressLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传监控适配器
 */

public final class UploadAdapter extends BaseAdapter {
    /**
     * One listener serves every row, since it reads the row's ids from the clicked view's tags.
     */
    private View.OnClickListener clickListener = new UploadClickListener(this);
    Context context;
    private LayoutInflater inflater;
    private List<ProgressLoad> loads;

    public UploadAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
        loads = new ArrayList<>();
    }

    /**
     * 返回传入数据
     *
     * @return 传入数据 --> List
     */
    public final List<ProgressLoad> getLoads() {
        // Returns the live list; changes made by the caller show only after the next
        // notifyDataSetChanged.
        return loads;
    }

    public final void setLoad(ProgressLoad load) {
        loads.clear();

        // A null load or a negative progress leaves the list empty, so no row is shown.
        if (load != null && load.getProgress() >= 0) {
            loads.add(load);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return loads == null ? 0 : loads.size();
    }

    @Override
    public final Object getItem(int position) {
        return loads.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        UploadHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wq_adapter_upload, null);
            holder = new UploadHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (UploadHolder) convertView.getTag();
        }

        // 绑定数据到View
        ProgressLoad pl = (ProgressLoad) getItem(position);
        holder.nameView.setText(pl.getName());
        // Progress is shown as given with a "%" suffix; for example 42 shows as "42%".
        holder.progressView.setText(pl.getProgress() + "%");
        // These tags are set on every bind, so a recycled row's button never keeps an earlier
        // load's ids.
        holder.actionButton.setTag(R.id.IDgroup, pl.getEnbId());
        holder.actionButton.setTag(R.id.IDchild, pl.getId());
        holder.actionButton.setOnClickListener(clickListener);

        return convertView;
    }
}
