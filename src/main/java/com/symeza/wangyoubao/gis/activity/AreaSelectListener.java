/*
 * Handles a pick in the area dropdown of the search panel. It copies the picked item's "Title"
 * into slot 1 of the activity's searchFields and shows the same title in the s_area1_txt label.
 * Position 0 sets the slot to null, so the first entry leaves the area field unset.
 */
package com.symeza.wangyoubao.gis.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.TextView;

import com.symeza.wangyoubao.R;

import java.util.Map;

final class AreaSelectListener implements OnItemSelectedListener {
	private final View view;
	final SearchResultHandler parent;

	/**
	 * The view is the search panel, where the label is looked up; parent gives access to the
	 * activity that owns searchFields.
	 */
	AreaSelectListener(final SearchResultHandler parent,final View view) {
		this.parent=parent;
		this.view=view;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onItemSelected(final AdapterView<?> parent,final View view, 
			final int position, final long id) {
		final Map<String, Object> dataMap=(Map<String,Object>)parent.getItemAtPosition(position);
		this.parent.activity.searchFields[1]=(String)dataMap.get("Title");
		// The title is written first and then overwritten, so slot 1 is null for position 0 even
		// when that entry has a title.
		if (position==0) this.parent.activity.searchFields[1]=null;
		final TextView textView1=(TextView)this.view.findViewById(R.id.s_area1_txt);
		// The label still shows the position 0 title while the field is null. String.valueOf
		// prints "null" if the map has no "Title" key.
		textView1.setText(String.valueOf(dataMap.get("Title")));
	}

	/**
	 * Left empty, so slot 1 keeps its last value when the selection disappears.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
