/*
 * Adapter for the search result list. Each row is inflated from aw_gis_search_item and shows the
 * map's "Index" in sort_txt and its "Title" in content_txt. The list is kept by reference.
 * SearchResultHandler passes activity.listItems, later refills that same list and calls
 * notifyDataSetInvalidated, so new results appear without building a new adapter.
 */
package com.symeza.wangyoubao.gis.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symeza.wangyoubao.R;

import java.util.List;
import java.util.Map;

final class SearchResultAdapter extends BaseAdapter {
    final AW_GISMapActivity activity;
    private List<Map<String,Object>> items=null;
    private LayoutInflater inflater=null;
     
    public SearchResultAdapter(final AW_GISMapActivity activity,final Context context,final List<Map<String,Object>> items) {   
    	super();
        this.activity=activity;
        this.items = items;   
        // One inflater is created from the given context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return items.size();
    }
    
    @Override
    public final Object getItem(final int location) {
        return items.get(location);
    }

    @Override
    public final long getItemId(final int position) {
        // Uses the same formula as DropdownAdapter. For example, position 1 gives 173 + 2781 + 1 =
        // 2955.
        return position * 173 * position + position * 2781 + position;
    }

    @Override
    public final View getView(final int position,View convertView,final ViewGroup parent) {
    		final Map<String,Object> item=items.get(position);
    		View v=convertView;
    		// A recycled row is reused, and a new one is inflated only when the list has none to
    		// offer.
    		if (v==null) 
    			v=inflater.inflate(R.layout.aw_gis_search_item, parent,false);
    		final TextView sortTxt=(TextView)v.findViewById(R.id.sort_txt);
    		final TextView contentTxt=(TextView)v.findViewById(R.id.content_txt);
    		contentTxt.setText(String.valueOf(item.get("Title")));
    		// A missing "Index" or "Title" shows as the text "null" through String.valueOf.
    		sortTxt.setText(String.valueOf(item.get("Index")));
        return v;
    }
}
