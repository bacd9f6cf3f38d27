/*
 * Tapping a row in the selected-column list makes that row the cursor (selectIndex) that the add,
 * delete and move buttons act on, then redraws the list.
 */
package com.symeza.wangyoubao.gis.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

final class SelectColClickListener implements AdapterView.OnItemClickListener {
	final AW_DataImportActivity activity;
	private final ListView listView;
	SelectColClickListener(AW_DataImportActivity activity, ListView lv_selectCol) {
		this.activity = activity;
		this.listView = lv_selectCol;
	}
	public final void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		activity.selectIndex = position;
		BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
		adapter.notifyDataSetChanged();
	}
}
