/*
 * Handles the second sub-type spinner in the same way as the area and city listeners. The picked
 * item's "Title" goes into the activity's searchFields and into the s_gh_ztype_txt label, and
 * position 0 clears the field to null. TypeSelectListener also nulls this slot whenever a type
 * other than position 4 is chosen.
 */
package com.symeza.wangyoubao.gis.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.TextView;

import com.symeza.wangyoubao.R;

import java.util.Map;

/**
 * Stores the chosen second sub-type in searchFields[4]. This row is visible only when type
 * position 4 is selected.
 */
final class GhZTypeSelectListener implements OnItemSelectedListener {
	private final View view;
	final SearchResultHandler parent;

	GhZTypeSelectListener(final SearchResultHandler parent,final View view) {
		this.parent=parent;
		this.view=view;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onItemSelected(final AdapterView<?> parent, final View view, 
			final int position, final long id) {
		final Map<String, Object> dataMap=(Map<String,Object>)parent.getItemAtPosition(position);
		this.parent.activity.searchFields[4]=(String) dataMap.get("Title");
		// Setting the field and then clearing it keeps the first entry from acting as a filter
		// value.
		if (position==0) this.parent.activity.searchFields[4]=null;
		final TextView textView1=(TextView)this.view.findViewById(R.id.s_gh_ztype_txt);
		// The label shows the title even when the field is null. A missing "Title" shows as
		// "null".
		textView1.setText(String.valueOf(dataMap.get("Title")));
	}

	/**
	 * Left empty, so slot 4 keeps its last value when nothing is selected.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
