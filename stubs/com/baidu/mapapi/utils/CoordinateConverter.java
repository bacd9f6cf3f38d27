// Stand-in for the Baidu map SDK class CoordinateConverter: GPS (WGS-84) to the map's BD-09 coordinates,
// through GCJ-02.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
	public enum CoordType {
		GPS
	}

	private LatLng coord;

	// GPS is the only source type.
	public CoordinateConverter from(CoordType type) {
		return this;
	}

	public CoordinateConverter coord(LatLng coord) {
		this.coord = coord;
		return this;
	}

	public LatLng convert() {
		LatLng g = gcj02(coord);
		double xPi = Math.PI * 3000.0 / 180.0;
		double x = g.longitude, y = g.latitude;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
		return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
	}

	// WGS-84 to GCJ-02 (the stand-in location client uses it for "gcj02"); points outside China stay.
	public static LatLng gcj02(LatLng p) {
		double lon = p.longitude, lat = p.latitude;
		if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
			return p;
		}
		double a = 6378245.0, ee = 0.00669342162296594323, pi = Math.PI;
		double x = lon - 105.0, y = lat - 35.0;
		double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
				+ (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0
				+ (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0
				+ (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
		double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
				+ (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0
				+ (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0
				+ (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
		double radLat = lat / 180.0 * pi;
		double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
		double sqrtMagic = Math.sqrt(magic);
		dLon = (dLon * 180.0) / ((a / sqrtMagic) * Math.cos(radLat) * pi);
		dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
		return new LatLng(lat + dLat, lon + dLon);
	}
}
