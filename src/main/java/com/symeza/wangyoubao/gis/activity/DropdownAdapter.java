/*
 * Adapter that backs the search panel's dropdown spinners with a list of maps. Each row is the
 * platform's simple_spinner_dropdown_item and shows the map's "Title". getItem returns the map
 * unchanged, and the select listeners cast it back to Map<String,Object>. The list is kept by
 * reference and never copied, so whoever supplied it controls its contents.
 */
package com.symeza.wangyoubao.gis.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

final class DropdownAdapter extends BaseAdapter {
    final AW_GISMapActivity activity;
    private List<Map<String,Object>> items=null;
    private Context context=null;

    public DropdownAdapter(final AW_GISMapActivity activity,final Context context,final List<Map<String,Object>> items) {
        super();
        this.activity=activity;
        this.context=context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        // An empty list gives zero rows, and the spinner then has nothing to select.
        return items.size();
    }

    @Override
    public final Object getItem(final int location) {
        return items.get(location);
    }

    @Override
    public final long getItemId(final int position) {
        // Derived from the position alone. For example, position 2 gives 2*173*2 + 2*2781 + 2 =
        // 692 + 5562 + 2 = 6256, and position 0 gives 0. The arithmetic is done in int and then
        // widened to long.
        return position * 173 * position + position * 2781 + position;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        final Map<String,Object> item=items.get(position);
        View v=convertView;
        // A recycled row from the spinner is reused, and a new one is inflated only when none is
        // given.
        if (v==null) {
        	v=View.inflate(context,android.R.layout.simple_spinner_dropdown_item,null);
        }
        final TextView text1=(TextView)v.findViewById(android.R.id.text1);
        // String.valueOf shows a missing title as the text "null" instead of throwing.
        text1.setText(String.valueOf(item.get("Title")));
        return v;
    }
}
