/*
 * Moves the map to the row the user taps in a list. The row's raw GPS "LAT" and "LON" doubles are
 * converted to map coordinates, the map centers there and zooms to level 18, and then
 * reverseGeocodeTarget is called.
 */
package com.symeza.wangyoubao.gis.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.CoordinateConverter.CoordType;

import java.util.Map;

final class MapItemClickListener implements AdapterView.OnItemClickListener {
	final AW_GISMapActivity activity;
	MapItemClickListener(AW_GISMapActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> p, View v, int index, long id) {
		Map<String, Object> items = (Map<String, Object>) p.getItemAtPosition(index);
		// If either key is missing, the null Double fails on unboxing and the click throws.
		double lat = (Double) items.get("LAT");
		double lon = (Double) items.get("LON");
		LatLng sigPoint = new LatLng(lat, lon);
		CoordinateConverter converter = new CoordinateConverter();
		converter.from(CoordType.GPS);
		converter.coord(sigPoint);
		LatLng convertedPt = converter.convert();
		activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(convertedPt));
		activity.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));
		activity.reverseGeocodeTarget();
	}
}
