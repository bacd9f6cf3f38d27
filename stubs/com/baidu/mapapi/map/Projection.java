// Stand-in for the Baidu map SDK class Projection: Web-Mercator pixels (256 * 2^zoom around the world),
// the map status's target at the centre of the view.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
	private final MapStatus status;
	private final int width;
	private final int height;

	Projection(MapStatus status, int width, int height) {
		this.status = status;
		this.width = width;
		this.height = height;
	}

	public Point toScreenLocation(LatLng p) {
		double s = 256 * Math.pow(2, status.zoom);
		return new Point((int) Math.round((x(p.longitude) - x(status.target.longitude)) * s + width / 2.0),
				(int) Math.round((y(p.latitude) - y(status.target.latitude)) * s + height / 2.0));
	}

	public LatLng fromScreenLocation(Point p) {
		double s = 256 * Math.pow(2, status.zoom);
		double x = x(status.target.longitude) + (p.x - width / 2.0) / s;
		double y = y(status.target.latitude) + (p.y - height / 2.0) / s;
		return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp((0.5 - y) * 2 * Math.PI)) - Math.PI / 2), (x - 0.5) * 360);
	}

	// Share of the world's width, 0 at 180 W.
	private static double x(double lng) {
		return lng / 360 + 0.5;
	}

	// Share of the world's height, 0 at the top.
	private static double y(double lat) {
		return 0.5 - Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)) / (2 * Math.PI);
	}
}
