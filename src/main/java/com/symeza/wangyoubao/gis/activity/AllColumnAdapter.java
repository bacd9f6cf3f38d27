/*
 * Shows each CSV header column as one row on the import screen, with the text taken from each
 * map's "ColName" entry. Row colors come from the activity's shared state: a map held in
 * pendingCols gets a blue background, and a name found in usedColNames is greyed. The adapter
 * stores the caller's list reference, so DataImportHandler refills that list in place and only
 * calls notifyDataSetChanged.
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

final class AllColumnAdapter extends BaseAdapter {
	final AW_DataImportActivity activity;
	private List<Map<String, Object>> items = null;
	private Context context = null;
	public AllColumnAdapter(AW_DataImportActivity activity, Context context, List<Map<String, Object>> items) {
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
		// The id depends only on the position and is computed in int arithmetic; position 2 gives
		// 4 + 436 = 440.
		return position * position + 218 * position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled row keeps its old colors, so both the background and the text color are set
		// again on every call.
		if (v == null) {
			v = View.inflate(context, R.layout.aw_col_item1, null);
		}
		Map<String, Object> it = items.get(position);
		TextView tv = (TextView) v.findViewById(R.id.title);
		tv.setText(String.valueOf(it.get("ColName")));
		if (activity.pendingCols.contains(it)) {
			v.setBackgroundColor(0xFF46ABE7);
		} else {
			v.setBackgroundColor(Color.TRANSPARENT);
		}
		if (activity.usedColNames.contains(it.get("ColName"))) {
			tv.setTextColor(0xFFAAAAAA);
		} else {
			tv.setTextColor(Color.BLACK);
		}
		return v;
	}
}
