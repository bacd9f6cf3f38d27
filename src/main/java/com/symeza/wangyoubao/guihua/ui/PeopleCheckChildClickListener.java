/*
 * Child click listener that always returns false, leaving each click unconsumed so the list keeps
 * its default handling.
 */
package com.symeza.wangyoubao.guihua.ui;

import android.view.View;
import android.widget.ExpandableListView;

final class PeopleCheckChildClickListener implements ExpandableListView.OnChildClickListener {

	final PeopleCheckActivity activity;
	PeopleCheckChildClickListener(PeopleCheckActivity a){
		activity = a;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		return false;
	}
}
