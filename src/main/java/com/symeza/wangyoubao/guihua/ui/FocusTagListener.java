/*
 * Whenever an edit field's focus changes, records which row and column the field belongs to, for
 * PersonTextWatcher to use.
 */
package com.symeza.wangyoubao.guihua.ui;

import android.view.View;

final class FocusTagListener implements View.OnFocusChangeListener {

	final PeopleListAdapter adapter;
	FocusTagListener(PeopleListAdapter a){
		adapter = a;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// A tag of "2,1" sets selectedGroup to 2 and selectedColumn to 1; this also runs when
		// focus is lost.
		PeopleListAdapter.selectedGroup = Integer.valueOf(((String) v.getTag()).split(",")[0]);
		PeopleListAdapter.selectedColumn = Integer.valueOf(((String) v.getTag()).split(",")[1]);
	}
}
