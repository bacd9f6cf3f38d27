/*
 * Takes location broadcasts that carry a serialized LocationBean under "location" and converts
 * each GPS fix to map coordinates, storing both points in the map activity's shared fields. While
 * signalActive is set, it also records the provider, calls centerOnSignal once the user is far
 * enough from pendingLatLng, and refreshes the signal info. Every fix moves the my-location
 * marker. elapsedTime limits how often the map view is recentered and reverseGeocodeTarget is
 * called.
 */
package com.symeza.wangyoubao.gis.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.CoordinateConverter.CoordType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.symeza.wangyoubao.util.gps.LocationBean;

import java.util.Date;

final class LocationReceiver extends BroadcastReceiver {
	final AW_GISMapActivity activity;
	LocationReceiver(AW_GISMapActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		LocationBean now = (LocationBean) extras.getSerializable("location");
		// signalPoint keeps the raw GPS fix, which the cell queries compare with the cells' LAT/LON.
		// currentLocation holds the converted point used for the map and the other distance calls.
		activity.signalPoint = new LatLng(now.Latitude, now.Longitude);
		CoordinateConverter converter = new CoordinateConverter();
		converter.from(CoordType.GPS);
		converter.coord(activity.signalPoint);
		activity.currentLocation = converter.convert();
		final MyLocationData data = new MyLocationData.Builder().accuracy(now.Accuracy)
				.direction(0).latitude(activity.currentLocation.latitude).longitude(activity.currentLocation.longitude)
				.build();
		if (activity.signalActive) {
			activity.locationType = now.Provider;
			// The first fix after pendingLatLng is cleared becomes the reference point, so the
			// distance check below starts at 0 m.
			if (activity.pendingLatLng == null) {
				activity.pendingLatLng = activity.currentLocation;
			}
			// For example, a fix 150 m from pendingLatLng is over the 100 m limit and calls
			// centerOnSignal, while a fix 80 m away only refreshes the info.
			if (DistanceUtil.getDistance(activity.currentLocation, activity.pendingLatLng) > 100) {
				activity.centerOnSignal(activity.currentLocation);
			}
			activity.updateSignalInfo(activity.lastSignal);
		}
		activity.baiduMap.setMyLocationData(data);
		final long time = new Date().getTime();
		// re-center the map at most every ten minutes
		if (time - activity.elapsedTime >= 600000) {
			activity.elapsedTime = time;
			activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(activity.currentLocation));
			activity.reverseGeocodeTarget();
		}
	}
}
