// Stand-in for the Baidu map SDK class DotOptions: a filled circle of a radius in pixels.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class DotOptions extends OverlayOptions {
	LatLng center;
	int radius;
	int color;
	private Bundle extraInfo;

	public DotOptions radius(int radius) {
		this.radius = radius;
		return this;
	}

	public DotOptions center(LatLng center) {
		this.center = center;
		return this;
	}

	public DotOptions color(int color) {
		this.color = color;
		return this;
	}

	public DotOptions extraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
		return this;
	}

	public LatLng getCenter() {
		return center;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}
}
