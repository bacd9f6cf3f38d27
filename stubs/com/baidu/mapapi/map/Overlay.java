// Stand-in for the Baidu map SDK class Overlay: an added OverlayOptions, until removed.
package com.baidu.mapapi.map;

public class Overlay {
	final BaiduMap map;
	final OverlayOptions options;

	Overlay(BaiduMap map, OverlayOptions options) {
		this.map = map;
		this.options = options;
	}

	public void remove() {
		map.remove(this);
	}
}
