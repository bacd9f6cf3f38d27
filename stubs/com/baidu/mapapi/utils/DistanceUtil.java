// Stand-in for the Baidu map SDK class DistanceUtil: great-circle distance in metres.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class DistanceUtil {
	// -1 when a point is missing.
	public static double getDistance(LatLng a, LatLng b) {
		if (a == null || b == null) {
			return -1;
		}
		double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
		double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2)
				* Math.pow(Math.sin(Math.toRadians(b.longitude - a.longitude) / 2), 2);
		return 2 * 6378137.0 * Math.asin(Math.min(1, Math.sqrt(h)));
	}
}
