// Stand-in for the Baidu map SDK class PolylineOptions: a line through points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolylineOptions extends OverlayOptions {
	List<LatLng> points;
	int width;
	int color;

	public PolylineOptions points(List<LatLng> points) {
		this.points = points;
		return this;
	}

	public PolylineOptions width(int width) {
		this.width = width;
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}
}
