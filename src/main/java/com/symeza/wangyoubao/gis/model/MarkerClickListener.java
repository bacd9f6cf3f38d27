/*
 * Handles taps on map markers using the Bundle that drawClusters attached. An icon index above 5
 * fills and shows the planned-site panel and binds its detail button; lower indices start a
 * CellFetchThread, unless the GIS sign preference is set. Markers without a bundle, such as
 * cluster circles, are left to the map's default handling.
 */
package com.symeza.wangyoubao.gis.model;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.util.SharedPreHandler;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.PrefKeys;

// 覆盖物 点击监听器
final class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
	final CellOverlayManager manager;
	private final View rootView;

	MarkerClickListener(CellOverlayManager m, View p) {
		manager = m;
		rootView = p;
	}

	@Override
	public final boolean onMarkerClick(Marker arg0) {
		Bundle bundle = arg0.getExtraInfo();
		if (bundle == null) {
			return false;
		} else if (manager.mapView == null || manager.mapView.getRootView() == null) {
			return false;
		} else {
			// 获取 数据库ID值
			String id = bundle.getString("_id");
			// getInt returns 0 when JIndex is absent, which takes the cell-query branch.
			int jIndex = bundle.getInt("JIndex");

			if (jIndex > 5) {

				rootView.findViewById(R.id.cell_detail_simple2).setVisibility(
						View.VISIBLE);

				TextView camp_name_title = (TextView) rootView
						.findViewById(R.id.site_name_title);
				TextView camp_name = (TextView) rootView
						.findViewById(R.id.site_name);
				TextView hight_title = (TextView) rootView
						.findViewById(R.id.site_line_high_title);
				TextView hight = (TextView) rootView
						.findViewById(R.id.site_line_high);
				TextView direction = (TextView) rootView
						.findViewById(R.id.site_direction);
				// Values are read as strings because drawClusters stored every point entry as a
				// string; a key missing from the point map shows as null text.
				direction.setText(bundle.getString("DIRECTION"));

				rootView.findViewById(R.id.cell_simpledetail_panel)
						.setVisibility(View.GONE);
				rootView.findViewById(R.id.guihua_simpledetail_panel)
						.setVisibility(View.VISIBLE);

				camp_name_title.setText("站点名称");
				camp_name.setText(bundle.getString("eNodeB_NAME"));
				hight_title.setText("站高(米)");
				hight.setText(bundle.getString("LINEHIGH"));

				TextView xiaqingView = (TextView) rootView.findViewById(R.id.site_xiaqing);
				xiaqingView.setText(bundle.getString("XQJ"));

				// Each tap replaces the click listener on the shared detail button, so it opens
				// the most recently tapped site.
				View.OnClickListener listener = new DetailClickListener(this, id, jIndex);
				rootView.findViewById(R.id.cell_detail_simple2)
						.findViewById(R.id.detail_btn)
						.setOnClickListener(listener);

			} else {

				SharedPreHandler shared = SharedPreHandler.getShared(manager.context);
				PrefKeys.getInstance();
				// With the preference set, tapping a cell marker shows nothing but still consumes
				// the tap.
				if (!shared.getBooleanShared(PrefKeys.getSignGisKey(), false)) {
					new CellFetchThread(this, bundle, jIndex).start();
				}
			}
		}
		// Returning true consumes the tap, so the map does no default marker handling.
		return true;
	}
}
