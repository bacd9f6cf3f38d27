/*
 * Copies each text change from the people list's edit fields into the adapter's row maps.
 */
package com.symeza.wangyoubao.guihua.ui;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Map;

final class PersonTextWatcher implements TextWatcher {

	final PeopleListAdapter adapter;
	PersonTextWatcher(PeopleListAdapter a){
		adapter = a;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The row and key come only from the static selection set by FocusTagListener, not from
		// the field that changed. For example, group 3 with column 1 stores the text as "phone" of
		// items 3. A column other than 0 or 1 writes nothing.
		if (PeopleListAdapter.selectedColumn == 0) {
			adapter.items.get(PeopleListAdapter.selectedGroup).put("name",
					s.toString());
		} // name
		if (PeopleListAdapter.selectedColumn == 1) {
			adapter.items.get(PeopleListAdapter.selectedGroup).put("phone",
					s.toString());
		} // phone
	}
}
