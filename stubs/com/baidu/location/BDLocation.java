// Stand-in for the Baidu location SDK class BDLocation: a fix from Android's LocationManager, in GCJ-02
// when the client's option asks for "gcj02", else as the provider gave it.
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private final double latitude;
	private final double longitude;
	private final double altitude;
	private final float radius;
	private final int locType;

	BDLocation(Location fix, String coorType) {
		LatLng p = new LatLng(fix.getLatitude(), fix.getLongitude());
		if ("gcj02".equals(coorType)) {
			p = CoordinateConverter.gcj02(p);
		}
		latitude = p.latitude;
		longitude = p.longitude;
		altitude = fix.getAltitude();
		radius = fix.getAccuracy();
		locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getAltitude() {
		return altitude;
	}

	public float getRadius() {
		return radius;
	}

	public int getLocType() {
		return locType;
	}
}
