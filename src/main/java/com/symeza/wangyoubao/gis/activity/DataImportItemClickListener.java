/*
 * Toggles a clicked column in and out of the import activity's pending column list. It skips any
 * column whose ColName is already in usedColNames, then re-sorts the pending list and refreshes
 * the list view.
 */
package com.symeza.wangyoubao.gis.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

@SuppressWarnings("rawtypes")
final class DataImportItemClickListener implements OnItemClickListener {
	final AW_DataImportActivity activity;
	private final Comparator comparator;
	private final ListView listView;
	
	DataImportItemClickListener(AW_DataImportActivity activity, Comparator comparator, final ListView listView){
		this.activity = activity;
		this.comparator = comparator;
		this.listView = listView;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onItemClick(final AdapterView adaptV, final View convertView, final int pos,
			final long id) {
		final Map col = (Map) adaptV.getItemAtPosition(pos);
		if (this.activity.usedColNames.contains(col.get("ColName"))) return;
		// contains and remove use Map equality, so a different map with the same entries as a
		// pending one removes it.
		if (this.activity.pendingCols.contains(col)) {
			this.activity.pendingCols.remove(col);
		} else {
			this.activity.pendingCols.add(col);
		}
		// Sorting after every toggle keeps pendingCols in comparator order; the list's adapter
		// must be a BaseAdapter for the refresh cast that follows.
		Collections.sort(this.activity.pendingCols, this.comparator);
		((BaseAdapter) this.listView.getAdapter()).notifyDataSetChanged();		
	}
}
