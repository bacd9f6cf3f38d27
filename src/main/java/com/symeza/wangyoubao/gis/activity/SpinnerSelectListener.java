/*
 * Choosing a table in the spinner resets the mapping state by moving the cursor back to 0 and
 * dropping any queued pending columns. It then redraws both lists and starts a
 * DataImportTablesThread for that table's position.
 */
package com.symeza.wangyoubao.gis.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.symeza.wangyoubao.R;

/**
 * 下拉框数据变化执行事件监听
 */
final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
	final AW_DataImportActivity activity;
	SpinnerSelectListener(AW_DataImportActivity activity) {
		this.activity = activity;
	}
	/**
	 * Only position is read, so the activity can call this directly with null adapter and view.
	 */
	public final void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
		activity.selectIndex = 0;// 重置当前选择列的索引为0
		activity.pendingCols.clear();// 重置待选择列表的数据为空
		BaseAdapter selectAdapter = (BaseAdapter) ((ListView) activity.findViewById(R.id.select_col_list)).getAdapter();
		if (selectAdapter != null) {// 重置选择列表的数据
			selectAdapter.notifyDataSetChanged();
		}
		BaseAdapter pendingAdapter = (BaseAdapter) ((ListView) activity.findViewById(R.id.all_col_list)).getAdapter();
		if (pendingAdapter != null) {// 重置待选择列表的数据
			pendingAdapter.notifyDataSetChanged();
		}
		new DataImportTablesThread(activity, position).start();// 加载列表数据
	}
	public final void onNothingSelected(AdapterView<?> arg0) {
	}
}
