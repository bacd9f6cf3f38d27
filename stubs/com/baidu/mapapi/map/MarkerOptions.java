// Stand-in for the Baidu map SDK class MarkerOptions: an icon at a point, turned counterclockwise by
// rotate degrees.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
	LatLng position;
	BitmapDescriptor icon;
	float rotate;
	Bundle extraInfo;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions rotate(float rotate) {
		this.rotate = rotate;
		return this;
	}

	public MarkerOptions extraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}
}
