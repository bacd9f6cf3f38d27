/*
 * Expands or collapses a group when its front layout is clicked, using the position and
 * expanded-state tags set in getGroupView.
 */
package com.symeza.wangyoubao.app.adapter;

import android.view.View;

import com.symeza.wangyoubao.R;

final class GroupClickListener implements View.OnClickListener {

	final DownloadExpandableAdapter adapter;

	GroupClickListener(DownloadExpandableAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {

		Integer groupIndex = (Integer) v.getTag(R.id.IDgroup);
		// The state is the one recorded when the row was last bound.
		boolean isExpand = (boolean) v.getTag(R.id.idState);// 根据取得的标记判断该组数据是展开还是收缩
		if (!isExpand) {
			// 展开
			adapter.listView.expandGroup(groupIndex);
			// Moves the list selection to the group that was just expanded.
			adapter.listView.setSelectedGroup(groupIndex);
		} else {
			adapter.listView.collapseGroup(groupIndex);
		}
	}
}
