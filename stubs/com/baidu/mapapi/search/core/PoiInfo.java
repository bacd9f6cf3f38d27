// Stand-in for the Baidu search SDK class PoiInfo: one place found by PoiSearch.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
	public String name;
	public String address;
	public String postCode;
	public LatLng location;
}
