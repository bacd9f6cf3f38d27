/*
 * Shows cell detail rows for AW_CellDetailActivity, one title and value pair per entry map, on
 * alternating background colours. It reads from the list passed to its constructor, so the caller
 * refills that same list and calls notifyDataSetChanged.
 */
package com.symeza.wangyoubao.gis.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symeza.wangyoubao.R;

import java.util.List;
import java.util.Map;

/**
 * Cell详情适配器.
 */
final class CellDetailAdapter extends BaseAdapter
{
    final AW_CellDetailActivity activity;
    private List<Map<String, Object>> items = null;
    private Context context = null;

    /** Constructor ----------- */
    public CellDetailAdapter(AW_CellDetailActivity _a, Context c, List<Map<String, Object>> l){
        this.activity = _a;
        this.context = c;
        this.items = l;
    }
    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    public long getItemId(int i) {
        // Ids are i*i+218*i, so row 2 gives 4+436=440.
        return i*i+218*i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            View inflator = View.inflate(this.context, R.layout.aw_celldetail_item, null);
            view = inflator;
        }
        // Even rows are white and odd rows light blue; the colour is set on each call because a
        // recycled view keeps the previous row's colour.
        if(i % 2 == 0)
        {view.setBackgroundColor(Color.WHITE);}
        else
        {view.setBackgroundColor(0xffe6f6ff);}

        Map<String, Object> info = items.get(i);
        TextView titletxt = (TextView) view.findViewById(R.id.titletxt);
        TextView dettxt = (TextView) view.findViewById(R.id.content);

        // String.valueOf shows a missing Title or Value as the text "null" instead of throwing.
        titletxt.setText(String.valueOf(info.get("Title")));
        dettxt.setText(String.valueOf(info.get("Value")));
        return view;
    }
}
