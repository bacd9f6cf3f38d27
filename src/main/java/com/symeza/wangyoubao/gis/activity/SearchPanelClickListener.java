/*
 * Handles clicks on the search panel. The search bar opens SearchActivity and passes the current
 * location's lat and lon only when a location is known, with a null bundle otherwise. Each
 * dropdown label opens its spinner with performClick. The search button runs the activity's
 * searchSites on a SearchThread. The reset button puts every spinner back to position 0 and clears
 * the keyword field.
 */
package com.symeza.wangyoubao.gis.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Spinner;
import android.widget.TextView;

import com.symeza.wangyoubao.R;

final class SearchPanelClickListener implements OnClickListener {
	/**
	 * The search panel view. Spinners are looked up inside it, while the keyword field is looked
	 * up on the activity.
	 */
	private final View view;
	final AW_GISMapActivity activity;

	SearchPanelClickListener(final AW_GISMapActivity activity,final View view) {
		this.activity=activity;
		this.view=view;
	}

	@Override
	public final void onClick(final View v) {
		// One variable is reused across the cases, since each case needs at most one spinner at a
		// time.
		Spinner spinner=null;
		switch (v.getId()) {
		case R.id.search_layout:
			Bundle bundle=null;
			if (activity.currentLocation!=null) {
				bundle=new Bundle();
				bundle.putDouble("lat", activity.currentLocation.latitude);
				bundle.putDouble("lon", activity.currentLocation.longitude);
			}
			// When there is no fix yet, SearchActivity is started with a null bundle and gets no
			// coordinates.
			activity.startActivityWithExtras(SearchActivity.class,bundle);
			break;
		case R.id.s_city1_txt: //地市中的点击事件
			spinner=(Spinner)view.findViewById(R.id.s_city1_spinner);
			// performClick opens the spinner's dropdown, so tapping the label behaves like tapping
			// the spinner.
			spinner.performClick();
			break;
		case R.id.s_area1_txt: //区域中的点击事件
			spinner=(Spinner)view.findViewById(R.id.s_area1_spinner);
			spinner.performClick();
			break;
		case R.id.s_type_txt: //类型
			spinner=(Spinner)view.findViewById(R.id.s_type_spinner);
			spinner.performClick();
			break;
		case R.id.s_ztype_txt:
			spinner=(Spinner)view.findViewById(R.id.s_ztype_spinner);
			spinner.performClick();
			break;
		case R.id.s_gh_ztype_txt:
			spinner=(Spinner)view.findViewById(R.id.s_gh_ztype_spinner);
			spinner.performClick();
			break;
		case R.id.search_btn: //搜索按钮
			final SearchThread thread=new SearchThread(this);
			// The search runs off the UI thread. Its results come back through SearchResultHandler
			// as message 11337751.
			thread.start();
			break;
		case R.id.reset_btn: //重置按钮
			spinner = (Spinner) view.findViewById(R.id.s_city1_spinner);
			// Position 0 is the entry that each select listener turns into a null search field.
			spinner.setSelection(0);
			spinner = (Spinner) view.findViewById(R.id.s_area1_spinner);
			spinner.setSelection(0);
			spinner = (Spinner) view.findViewById(R.id.s_type_spinner);
			spinner.setSelection(0);
			spinner = (Spinner) view.findViewById(R.id.s_ztype_spinner);
			spinner.setSelection(0);
			spinner = (Spinner) view.findViewById(R.id.s_gh_ztype_spinner);
			spinner.setSelection(0);
			// The keyword field is found on the activity, not inside the panel view.
			final TextView searchName=(TextView)activity.findViewById(R.id.keyword_edit);
			searchName.setText("");
			break;
		}
	}

}
