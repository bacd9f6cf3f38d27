/*
 * Lists the chosen import columns with two text views per row. Each map's "ColName" always goes to
 * title2. title1 shows "SelectColName" when one is set and falls back to "ColName" otherwise, and
 * the grey and black colors swap between the two views to mark which case applies. The row whose
 * position equals the activity's selectIndex gets a blue title1 background.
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

final class SelectedColumnAdapter extends BaseAdapter {
	final AW_DataImportActivity activity;
	private List<Map<String, Object>> items = null;
	private Context context = null;
	public SelectedColumnAdapter(AW_DataImportActivity activity, Context context, List<Map<String, Object>> items) {
		this.activity = activity;
		this.context = context;
		this.items = items;
	}
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	@Override
	public long getItemId(int position) {
		// Same formula as AllColumnAdapter; position 3 gives 9 + 654 = 663.
		return position * position + 218 * position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = View.inflate(context, R.layout.aw_col_item2, null);
		}
		Map<String, Object> it = items.get(position);
		String line1 = String.valueOf(it.get("ColName"));
		String line2 = (String) it.get("SelectColName");
		TextView tv2 = (TextView) v.findViewById(R.id.title2);
		tv2.setText(String.valueOf(it.get("ColName")));
		TextView tv = (TextView) v.findViewById(R.id.title1);
		if (line2 == null) {
			tv2.setTextColor(Color.BLACK);
			tv.setTextColor(0xFFAAAAAA);
			tv.setText(line1);
		} else {
			tv2.setTextColor(0xFFAAAAAA);
			tv.setTextColor(Color.BLACK);
			tv.setText(line2);
		}
		if (activity.selectIndex == position) {
			tv.setBackgroundColor(0xFF46ABE7);
		} else {
			// Every other row is reset to white, because convertView may be a recycled row that
			// was highlighted before.
			tv.setBackgroundColor(Color.WHITE);
		}
		return v;
	}
}
