// Stand-in for the Baidu map SDK class MapStatusUpdate: a new centre and/or zoom level.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
	private final LatLng target;
	private final float zoom;

	// A null target or a NaN zoom keeps the current one.
	MapStatusUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	MapStatus apply(MapStatus status) {
		return new MapStatus(target != null ? target : status.target, Float.isNaN(zoom) ? status.zoom : zoom);
	}
}
