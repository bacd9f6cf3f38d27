// Stand-in for the Baidu map SDK class BaiduMapOptions: the stand-in map has no zoom controls.
package com.baidu.mapapi.map;

public final class BaiduMapOptions {
	MapStatus mapStatus;

	public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
		return this;
	}

	public BaiduMapOptions mapStatus(MapStatus status) {
		this.mapStatus = status;
		return this;
	}
}
