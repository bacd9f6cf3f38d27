/*
 * On any message, clears the shown POI results and starts a Baidu POI search in the city "福建" for
 * the text in keywordEdit, with 20 results per page. It then shows progress, and returning true
 * marks the message handled.
 */
package com.symeza.wangyoubao.gis.activity;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.search.poi.PoiCitySearchOption;

// 搜索
final class SearchHandler implements Handler.Callback {
    final SearchActivity activity;

    SearchHandler(SearchActivity searchactivity) {
        
        activity = searchactivity;
    }

    @Override
    public final boolean handleMessage(Message message) {
        activity.adapter.showPois(null, null);
        activity.poiSearch.searchInCity((new PoiCitySearchOption()).city("福建").keyword(activity.keywordEdit.getText().toString()).pageCapacity(20));
        activity.showProgress();
        return true;
    }
}
