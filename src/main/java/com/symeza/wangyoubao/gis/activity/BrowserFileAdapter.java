/*
 * Feeds the browser's file list, with each row showing the icon resource and title from one entry
 * map. Rows whose map is also in the activity's fileItems selection are highlighted. The adapter
 * keeps the list it was given, so callers change that list in place and then call
 * notifyDataSetChanged.
 */
package com.symeza.wangyoubao.gis.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeza.wangyoubao.R;

import java.util.List;
import java.util.Map;

/**
 * Files window list adapter.
 */
final class BrowserFileAdapter extends BaseAdapter
{
    final AW_BrowserActivity activity;
    private List<Map<String, Object>> items = null;
    private Context context = null;
    public BrowserFileAdapter (AW_BrowserActivity _a, Context _context, List<Map<String, Object>> _items) {
        this.activity = _a;
        this.context = _context;
        this.items = _items;
    }
    public int getCount() {
        return items.size();
    }
    public Object getItem(int id) {
        return items.get(id);
    }
    public long getItemId(int id) {
        // Ids come from the position as id*id+218*id, so position 3 gives 9+654=663; the value
        // grows with the position, so small non-negative positions get distinct ids.
        return id*id+218*id;
    }
    public View getView(int position, View view, ViewGroup viewgroup) {
        if (view == null) {
            View inflator = View.inflate(this.context, R.layout.aw_browser_item, null);
            view = inflator;
        }

        Map<String, Object> info = items.get(position);
        // Every entry must hold an Integer "TypeIcon", since unboxing a missing value throws a
        // NullPointerException.
        int icon = (Integer)info.get("TypeIcon");
        String title = (String)info.get("Title");

        ImageView iconView = (ImageView)view.findViewById(R.id.file_icon);
        TextView titleView = (TextView)view.findViewById(R.id.file_title);
        titleView.setText(title);
        // The background set after this is written on both branches because a recycled row view
        // keeps the colour of the row it last showed.
        iconView.setImageResource(icon);
        //selected item color
        if (activity.fileItems.contains(info)) {view.setBackgroundColor(0xff46abe7);}
        else {view.setBackgroundColor(Color.TRANSPARENT);}

        return view;
    }
}
