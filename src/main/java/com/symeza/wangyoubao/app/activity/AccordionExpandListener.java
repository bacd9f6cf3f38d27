/*
 * Keeps at most one city group open in the activity's expandable list: when a group expands, every
 * other group that is currently expanded is collapsed.
 */
package com.symeza.wangyoubao.app.activity;

import android.widget.ExpandableListView;

final class AccordionExpandListener implements ExpandableListView.OnGroupExpandListener {
	final DownDbActivity activity;
	
	AccordionExpandListener(DownDbActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGroupExpand(int groupPosition) {
		for (int i = 0; i < activity.cityAdapter.getGroupCount(); i++) {
			if (i != groupPosition) { 
				if (activity.expandList.isGroupExpanded(i)) { 
					activity.expandList.collapseGroup(i);
				}
			}
		}
	}
}
