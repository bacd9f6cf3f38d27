// Stand-in for the Baidu map SDK class Marker: the overlay added from a MarkerOptions.
package com.baidu.mapapi.map;

import android.os.Bundle;

public final class Marker extends Overlay {
	Marker(BaiduMap map, MarkerOptions options) {
		super(map, options);
	}

	public Bundle getExtraInfo() {
		return ((MarkerOptions) options).extraInfo;
	}
}
