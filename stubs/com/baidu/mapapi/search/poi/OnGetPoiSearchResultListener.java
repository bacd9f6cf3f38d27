// Stand-in for the Baidu search SDK interface OnGetPoiSearchResultListener.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
	void onGetPoiResult(PoiResult result);

	void onGetPoiDetailResult(PoiDetailResult result);
}
