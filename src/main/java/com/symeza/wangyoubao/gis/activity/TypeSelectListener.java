/*
 * Handles the cell type spinner. The position is mapped to a table name through a fixed array, the
 * title is shown, and the two sub-type rows are shown or hidden to match. A TypeSelectThread then
 * loads the types for that position. For example, position 3 stores "lte_cell" in slot 2, clears
 * slot 4, shows the sub-type row and hides the second sub-type row.
 */
package com.symeza.wangyoubao.gis.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Spinner;
import android.widget.TextView;

import com.symeza.wangyoubao.R;

import java.util.Map;

final class TypeSelectListener implements OnItemSelectedListener {
	private final View view;
	/**
	 * The spinner is kept so the selected index can be read directly from it.
	 */
	private final Spinner spinner;
	final SearchResultHandler parent;

	TypeSelectListener(final SearchResultHandler parent,final View view,final Spinner spinner) {
		this.parent=parent;
		this.view=view;
		this.spinner=spinner;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onItemSelected(final AdapterView<?> parent, final View view, 
			final int position, final long id) {
		final Map<String, Object> dataMap=(Map<String,Object>)parent.getItemAtPosition(position);
		// The index is the spinner position. The adapter must have at most five entries, or the
		// lookup below throws.
		final String[] types=new String[] {"","gsm_cell","tds_cell","lte_cell","lte_guihua"};
		this.parent.activity.searchFields[2]=types[position];
		// Position 0 maps to "" in the array but is stored as null.
		if (position==0) this.parent.activity.searchFields[2]=null;
		final TextView textView1=(TextView)this.view.findViewById(R.id.s_type_txt);
		textView1.setText(String.valueOf(dataMap.get("Title")));
		final int item=spinner.getSelectedItemPosition();
		// The rows are the label's parents, so hiding a row also hides its label and spinner.
		final View viewZType=(View)this.view.findViewById(R.id.s_ztype_txt).getParent();
		final View viewGh=(View)this.view.findViewById(R.id.s_gh_ztype_txt).getParent();
		// With no type chosen, both sub-type fields are cleared and their rows hidden.
		if (item==0) {
			this.parent.activity.searchFields[3]=null;
			this.parent.activity.searchFields[4]=null;
			viewZType.setVisibility(View.GONE);
			viewGh.setVisibility(View.GONE);
		}
		else if (item==4) {
			viewZType.setVisibility(View.VISIBLE);
			viewGh.setVisibility(View.VISIBLE);
		} else {
			// Any other type clears slot 4 so that a hidden second sub-type is not kept as a
			// filter.
			this.parent.activity.searchFields[4]=null;
			viewZType.setVisibility(View.VISIBLE);
			viewGh.setVisibility(View.GONE);
		}
		// loadTypes runs off the UI thread, using the index read above.
		new TypeSelectThread(this,item).start();
	}

	/**
	 * Left empty, so all fields keep their values when nothing is selected.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
