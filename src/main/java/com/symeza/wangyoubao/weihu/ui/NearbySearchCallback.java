/*
 * Starts a nearby point-of-interest search around the building activity's map center each time its
 * handler gets a message, whatever the message holds.
 */
package com.symeza.wangyoubao.weihu.ui;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSortType;

/**
 * 发起附近搜索
 */
final class NearbySearchCallback implements Handler.Callback {
  final BuildingActivity activity;

  NearbySearchCallback(BuildingActivity buildingActivity) {
    this.activity = buildingActivity;
  }

  @Override
  public final boolean handleMessage(Message message) {
    String keyword = this.activity.searchEdit.getText().toString();
    // An empty search box falls back to the keyword "小区".
    String searchKeyword = keyword.isEmpty() ? "小区" : keyword;

    // Shown results are cleared first. The new search asks for 15 results per page within a radius
    // of 3000, sorted nearest first.
    this.activity.adapter.showPois(null, null);
    this.activity.poiSearch.searchNearby(new PoiNearbySearchOption().keyword(searchKeyword)
        .location(this.activity.center).pageCapacity(15).radius(3000)
        .sortType(PoiSortType.distance_from_near_to_far));
    this.activity.showProgress();
    return true;
  }
}
