/*
 * Lets the user pick or type a building name near a given point. onCreate creates a Baidu
 * PoiSearch with this activity as its listener. Message 0 on a handler built on
 * NearbySearchCallback is sent both on start and from the search button, and results arrive in
 * onGetPoiResult, which fills the adapter. Tapping a result copies its name into the building
 * field. The return button stores that field in shared preferences before closing.
 */
package com.symeza.wangyoubao.weihu.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.util.SharedPreHandler;
import com.android.zwq.ftp.InputMethodUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.activity.NetworkActivity;
import com.symeza.wangyoubao.app.enums.MyEvents;
import com.symeza.wangyoubao.weihu.adapter.BuildingAdapter;

public class BuildingActivity extends NetworkActivity implements
        AdapterView.OnItemClickListener, OnGetPoiSearchResultListener {

    BuildingAdapter adapter;
    EditText searchEdit;
    LatLng center;
    PoiSearch poiSearch = null;
    private ListView listView;
    private EditText buildingEdit;
    private Handler handler = new Handler(new NearbySearchCallback(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wq_activity_building_search);
        // The starting intent must carry lat and lon as decimal strings; a missing or non-numeric
        // extra makes parseDouble throw, and onCreate fails.
        center = new LatLng(Double.parseDouble(getIntent().getStringExtra("lat")),
                Double.parseDouble(getIntent().getStringExtra("lon")));
        listView = (ListView) findViewById(R.id.search_listview);
        adapter = new BuildingAdapter(getLayoutInflater());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        searchEdit = (EditText) findViewById(R.id.search_et_content);
        buildingEdit = (EditText) findViewById(R.id.building_et_add);
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        // Message 0 goes out after 666 ms, so the callback runs once without any button press.
        handler.sendEmptyMessageDelayed(0, 666);
    }

    public void onBtnListener(View paramView) {
        // This call runs before the switch with the clicked view's window token, so it happens for
        // every button.
        InputMethodUtil.getInstances().inputMethod(this, paramView.getWindowToken());
        switch (paramView.getId()) {
            case R.id.search_btn_ok:
                if (!searchEdit.getText().toString().isEmpty()) {
                    handler.sendEmptyMessage(0);
                    break;
                }
                showCenterToast("请输入搜索内容");
                break;
            case R.id.search_layout_close:
                finish();
                break;
            case R.id.building_btn_return:
                // The building text, which may be empty, is kept under the building preference key
                // for whatever reads it after this activity finishes.
                SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getBuildingKey(), buildingEdit.getText().toString());
                finish();
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(MyEvents paramEvents) {
        paramEvents.getMode();
    }


    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        hideProgress();
        // A null result and RESULT_NOT_FOUND show the same toast as any other error. Only NO_ERROR
        // reaches the adapter, which gets center along with the POIs.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            showCenterToast("未找到结果");
        } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            adapter.showPois(center, result.getAllPoi());
        } else {
            showCenterToast("未找到结果");
        }
    }

    @Override
    protected void onDestroy() {
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PoiInfo item = (PoiInfo) parent.getAdapter().getItem(position);
        // Copying the name here is what the return button later saves.
        buildingEdit.setText(item.name);
    }
}
