/*
 * Receives background results on the UI thread and applies them to the activity. Codes 11337753
 * and 202 go straight to the activity. The rest look up the gis_search panel. Each dropdown data
 * code (708615 city, 708617 area, 11337745 type, 11337747 sub-type, 11337749 second sub-type)
 * installs a new select listener and a new DropdownAdapter on its spinner. 11337751 refills the
 * shared result list, 708613 restores check states, and 708611 projects points when a layer
 * manager exists.
 */
package com.symeza.wangyoubao.gis.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.symeza.wangyoubao.R;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
final class SearchResultHandler implements Handler.Callback {
	final AW_GISMapActivity activity;

	SearchResultHandler(final AW_GISMapActivity activity) {
		this.activity= activity;
	}

	@Override
	public final boolean handleMessage(final Message msg) {
		// These two codes return early, before the search panel is looked up.
		if (msg.what==11337753) {
			activity.refreshSignalPanel();
			return true;
		} else if (msg.what==202) {
			activity.onSignalLogLoaded();
			return true;
		}
		// Looked up for every remaining code, although 708613 and 708611 do not use it.
		final View searchView=activity.findViewById(R.id.gis_search);
		Spinner spinner=null;
		List<Map<String,Object>> items=null;
		switch (msg.what) {
		case 11337751://搜索返回数据
			items=(List<Map<String,Object>>)msg.obj;
			// The list is cleared and refilled in place, so the adapter that holds the same list
			// sees the new rows.
			activity.listItems.clear();
			activity.listItems.addAll(items);
			final ListView listView=(ListView)searchView.findViewById(R.id.listV);
			BaseAdapter adapter=(BaseAdapter)listView.getAdapter();
			// The adapter is created on the first result only. Later results reuse it.
			if (adapter==null) {
				listView.setAdapter(new SearchResultAdapter(activity,activity.getBaseContext(),activity.listItems));
			} else
				adapter.notifyDataSetInvalidated();
			break;
		case 708615: //得到城市数据
			items=(List<Map<String,Object>>)msg.obj;
			spinner=(Spinner) searchView.findViewById(R.id.s_city1_spinner);
			// The listener is attached before the adapter, so it is already in place for the
			// selection the new adapter produces. Each message replaces the previous listener and
			// adapter.
			spinner.setOnItemSelectedListener(new CitySelectListener(this,searchView));
			spinner.setAdapter(new DropdownAdapter(activity,activity.getBaseContext(),items));
			break;	
		case 708617: //得到区域数据
			items=(List<Map<String,Object>>)msg.obj;
			spinner=(Spinner) searchView.findViewById(R.id.s_area1_spinner);
			spinner.setOnItemSelectedListener(new AreaSelectListener(this,searchView));
			spinner.setAdapter(new DropdownAdapter(activity,activity.getBaseContext(),items));
			break;
		case 11337745: //类型选择
			items=(List<Map<String,Object>>)msg.obj;
			spinner=(Spinner) searchView.findViewById(R.id.s_type_spinner);
			// The type listener also gets the spinner so it can read the selected position itself.
			spinner.setOnItemSelectedListener(new TypeSelectListener(this,searchView,spinner));
			spinner.setAdapter(new DropdownAdapter(activity,activity.getBaseContext(),items));
			break;
		case 11337747:
			items=(List<Map<String,Object>>)msg.obj;
			spinner=(Spinner) searchView.findViewById(R.id.s_ztype_spinner);
			spinner.setOnItemSelectedListener(new ZTypeSelectListener(this,searchView));
			spinner.setAdapter(new DropdownAdapter(activity,activity.getBaseContext(),items));
			break;
		case 11337749:
			items=(List<Map<String,Object>>)msg.obj;
			spinner=(Spinner) searchView.findViewById(R.id.s_gh_ztype_spinner);
			spinner.setOnItemSelectedListener(new GhZTypeSelectListener(this,searchView));
			spinner.setAdapter(new DropdownAdapter(activity,activity.getBaseContext(),items));
			break;
		case 708613:
			activity.restoreCheckStates();
			break;
		case 708611:
			items=(List<Map<String,Object>>)msg.obj;
			// Without a layer manager, the received points are dropped.
			if (activity.layerManager != null) {
				activity.layerManager.projectPoints(items);
			}
			break;
		}
		// True is returned for all codes, including unknown ones.
		return true;
	}

}
