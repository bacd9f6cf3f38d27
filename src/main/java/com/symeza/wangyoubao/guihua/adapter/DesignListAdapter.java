/*
 * Shows a list of DesignInfo records, one row per record with its project name and location. The
 * caller passes in a LayoutInflater and then calls setDesigns whenever the data changes. The list
 * view then asks getCount and getView, and getView reuses rows through the ViewHolder kept in each
 * row's tag.
 */
package com.symeza.wangyoubao.guihua.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.guihua.bean.DesignInfo;

import java.util.List;

public final class DesignListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Null until setDesigns is first called, and getCount treats null as an empty list.
     */
    private List<DesignInfo> designs;

    public DesignListAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /**
     * 设置列表数据并刷新列表
     *
     * @param designs DesignInfo - 规划勘察实体类数据
     */
    public final void setDesigns(List<DesignInfo> designs) {
        this.designs = designs;
        // The list is kept by reference, so later changes to it also show after the next refresh.
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return designs == null ? 0 : designs.size();//集合中的DesignInfo数量
    }

    @Override
    public final Object getItem(int position) {
        // Only asked for positions below getCount, so designs is not null here.
        return designs.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the row index, so it changes when the list is reordered.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        //Item行View的创建
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wq_adapter_designlist, null);//Item行View
            //实例化ViewHolder，将该Item行View中的控件赋予ViewHolder
            viewHolder = new ViewHolder(this, convertView);
            //将该ViewHolder与该Item行View绑定
            convertView.setTag(viewHolder);
        } else { // 复用以前的view
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //获取该行View对应的DesignInfo对象
        DesignInfo design = (DesignInfo) getItem(position);
        //在为该行View的ViewHolder中的控件赋值
        viewHolder.nameView.setText(design.getProjectsName());//项目名称
        viewHolder.locationView.setText(design.getLocation());//地址
        return convertView;
    }

}
