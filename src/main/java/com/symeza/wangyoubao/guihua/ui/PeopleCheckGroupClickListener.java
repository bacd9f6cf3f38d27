/*
 * Group click listener that returns false, so the ExpandableListView still expands or collapses
 * the tapped group itself.
 */
package com.symeza.wangyoubao.guihua.ui;

import android.view.View;
import android.widget.ExpandableListView;

final class PeopleCheckGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final PeopleCheckActivity activity;
	PeopleCheckGroupClickListener(PeopleCheckActivity a){
		activity = a;
	}

	@Override
	public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2,
			long arg3) {
		return false;
	}
}
