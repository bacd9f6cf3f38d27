/*
 * Caches a design row's name and location text views, looked up once when DesignListAdapter
 * inflates the row, so reused rows skip the lookups.
 */
package com.symeza.wangyoubao.guihua.adapter;

import android.view.View;
import android.widget.TextView;

import com.symeza.wangyoubao.R;

final class ViewHolder {

    final DesignListAdapter adapter;  //所属的适配器
    TextView nameView;          //站址名称字段
    TextView locationView;      //站址地址字段

    public ViewHolder(DesignListAdapter adapter, View view) {
        this.adapter = adapter;
        //使用该Item行View实例化该ViewHolder
        nameView = (TextView) view.findViewById(R.id.adapter_design_name);
        locationView = (TextView) view.findViewById(R.id.adapter_design_location);
    }

}
