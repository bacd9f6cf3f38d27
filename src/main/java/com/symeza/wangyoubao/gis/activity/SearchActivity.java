/*
 * Searches Baidu points of interest for a typed keyword and returns the chosen one's coordinates
 * to the caller. Optional lat and lon extras form a center, which is handed to the adapter along
 * with each result list. A search press with a keyword sends message 0 to a handler built on
 * SearchHandler. Results come back through onGetPoiResult, because this activity is the PoiSearch
 * listener, and picking a row finishes with result code 101.
 */
package com.symeza.wangyoubao.gis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.android.zwq.ftp.InputMethodUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.activity.NetworkActivity;
import com.symeza.wangyoubao.app.enums.MyEvents;
import com.symeza.wangyoubao.weihu.adapter.BuildingAdapter;

/**
 * 百度POI搜索
 */
public class SearchActivity extends NetworkActivity implements AdapterView.OnItemClickListener,
		OnGetPoiSearchResultListener {
	EditText keywordEdit;
	private ListView resultList;
	BuildingAdapter adapter;
	PoiSearch poiSearch = null;
	private LatLng center;
	private Handler handler = new Handler(new SearchHandler(this));

	public void onBtnListener(final View v) {
		// The keyboard helper is called with the pressed view's window token before either
		// button's action.
		InputMethodUtil.getInstances().inputMethod(this, v.getWindowToken());
		switch (v.getId()) {
		case R.id.search_btn_ok:
			// An empty keyword only shows a toast, and no search message is sent.
			if (keywordEdit.getText().toString().isEmpty()) {
				showCenterToast("请输入搜索内容");
			} else {
				handler.sendEmptyMessage(0);
			}
			break;
		case R.id.search_layout_close:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_activity_search);
		Bundle bundle = getIntent().getExtras();
		// Without extras, center stays null and is passed to the adapter as null; a key missing
		// from present extras falls back to 0.0.
		if (bundle != null) {
			double lat = bundle.getDouble("lat", 0.0);
			double lon = bundle.getDouble("lon", 0.0);
			center = new LatLng(lat, lon);
		}
		resultList = (ListView) findViewById(R.id.search_listview);
		adapter = new BuildingAdapter(getLayoutInflater());
		resultList.setAdapter(adapter);
		resultList.setOnItemClickListener(this);
		keywordEdit = (EditText) findViewById(R.id.search_et_content);
		poiSearch = PoiSearch.newInstance();
		// This activity receives the search callbacks, so the PoiSearch is created here, before
		// any search, and destroyed in onDestroy.
		poiSearch.setOnGetPoiSearchResultListener(this);
	}

	@Override
	protected void onDestroy() {
		if (poiSearch != null) {
			poiSearch.destroy();
		}
		super.onDestroy();
	}

	public void onEventMainThread(MyEvents event) {
		event.getMode();
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		hideProgress();
		// Progress is hidden first in every case. A null result, not-found and any other error all
		// show the same toast, and only NO_ERROR fills the list.
		if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			showCenterToast("未找到结果");
		} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			adapter.showPois(center, result.getAllPoi());
		} else {
			showCenterToast("未找到结果");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's item is cast to PoiInfo, and its location fills the lat and lon extras
		// returned with result code 101.
		PoiInfo building = (PoiInfo) parent.getAdapter().getItem(position);
		Intent intent = new Intent();
		intent.putExtra("lat", building.location.latitude);
		intent.putExtra("lon", building.location.longitude);
		setResult(101, intent);
		finish();
	}
}
