/*
 * Handles a pick in the city dropdown. It stores the picked item's "Title" in slot 0 of
 * searchFields, or null for position 0, and shows the title in the s_city1_txt label. It then
 * starts a CitySelectThread so the activity loads the areas for that city away from the UI thread.
 */
package com.symeza.wangyoubao.gis.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.TextView;

import com.symeza.wangyoubao.R;

import java.util.Map;

final class CitySelectListener implements OnItemSelectedListener {
	private final View view;
	final SearchResultHandler parent;

	CitySelectListener(final SearchResultHandler parent,final View view) {
		this.parent=parent;
		this.view=view;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onItemSelected(final AdapterView<?> parent, final View view, 
			final int position, final long id) {
		final Map<String,Object> dataMap=(Map<String,Object>)parent.getItemAtPosition(position);
		this.parent.activity.searchFields[0]=(String)dataMap.get("Title");
		// Position 0 clears the field, but only after the title has been written to it.
		if (position==0) this.parent.activity.searchFields[0]=null;
		final TextView textView1=(TextView)this.view.findViewById(R.id.s_city1_txt);
		textView1.setText(String.valueOf(dataMap.get("Title")));
		// The thread is started for every pick, including position 0. It gets the item's map and
		// reads the title itself, so loadAreas receives the title, not null.
		new CitySelectThread(this,dataMap).start();
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
