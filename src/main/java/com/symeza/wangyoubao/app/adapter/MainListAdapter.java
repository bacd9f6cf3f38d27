/*
 * Shows home-page menu entries, each with a background icon and a text label, from a list of
 * MenuItem2. Views are recycled through a MainListHolder stored as the view's tag, so the child
 * views are looked up only once per inflated row.
 */
package com.symeza.wangyoubao.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symeza.wangyoubao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页列表适配器
 */
public final class MainListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<MenuItem2> items;

    public MainListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * The list is kept by reference; null is allowed and empties the list.
     */
    public final void setItems(ArrayList<MenuItem2> list) {
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A null list counts as zero rows, so getItem and getView are not called before setItems.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MainListHolder holder;

        // A new row is inflated only when no view can be reused; otherwise the holder saved in the
        // tag gives direct access to the child views.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wq_adapter_main_listview, null);

            holder = new MainListHolder(this);
            holder.iconView = (TextView) convertView.findViewById(R.id.adapter_lv_iv);
            holder.textView = (TextView) convertView.findViewById(R.id.adapter_lv_tv);
            convertView.setTag(holder);
        } else {
            holder = (MainListHolder) convertView.getTag();
        }

        // 绑定数据到View
        MenuItem2 items = (MenuItem2) getItem(position);
        // The icon is set as a background resource on a TextView, so iconRes must be a drawable
        // id; a MenuItem2 built with the no-argument constructor has iconRes 0.
        holder.iconView.setBackgroundResource(items.getIconRes());
        holder.textView.setText(items.getText());

        return convertView;
    }
}
