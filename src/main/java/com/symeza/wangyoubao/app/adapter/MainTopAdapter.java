/*
 * Shows the home page's top items, each an image and a title taken from an Item, from a list set
 * by setItems. Rows are recycled through a MainTopHolder stored as the view tag, so the child
 * views are looked up only when a row is first inflated.
 */
package com.symeza.wangyoubao.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.gridview.util.Item;

import java.util.List;

/**
 * 主页顶部适配器
 */
public final class MainTopAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Item> items;

    public MainTopAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * The list is stored without copying; changes made to it later only show after another
     * notifyDataSetChanged.
     */
    public final void setItems(List<Item> list) {
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // Returns 0 while no list has been set, which keeps getItem from touching a null list.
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
        MainTopHolder holder;

        // When the list supplies no view to reuse, a new row is inflated and its child views are
        // kept in a new holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wq_main_top, null);

            holder = new MainTopHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.main_top_iv);
            holder.label = (TextView) convertView.findViewById(R.id.main_top_tv);
            convertView.setTag(holder);
        } else {
            holder = (MainTopHolder) convertView.getTag();
        }

        // 绑定数据到View
        Item item = (Item) getItem(position);
        // getImageRes is used as a drawable resource id and getTitle as the label text.
        holder.icon.setImageResource(item.getImageRes());
        holder.label.setText(item.getTitle());

        return convertView;
    }
}
