/*
 * Receives reverse-geocoding results from the map SDK and passes the address components to a new
 * ReverseGeoCodeThread, so the file lookup runs off the callback's thread. Forward geocoding
 * results are ignored.
 */
package com.symeza.wangyoubao.gis.activity;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult.AddressComponent;

final class GeoCoderListener implements OnGetGeoCoderResultListener {
	final AW_GISMapActivity activity;
	GeoCoderListener(AW_GISMapActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onGetGeoCodeResult(GeoCodeResult res) {}
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult res) {
		AddressComponent c = res.getAddressDetail();
		new ReverseGeoCodeThread(this, c).start();
	}
}
