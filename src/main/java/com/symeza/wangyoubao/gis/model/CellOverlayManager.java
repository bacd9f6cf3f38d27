/*
 * Owns the cell-site overlays on a Baidu map. projectPoints converts each point from GPS, records
 * its screen position and starts a ClusterThread. The clusters come back through mHandler, whose
 * OverlayMessageCallback calls drawClusters on the handler's thread to redraw the map. The
 * constructor wires the helpers that share the package-visible fields: MarkerClickListener on the
 * map, PageChangeListener on the view pager, and the handler. mCellList holds the last cell query
 * result, which the page indicator reads.
 */
package com.symeza.wangyoubao.gis.model;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.gis.activity.AW_GISMapActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// 网格覆盖物 控制器
public final class CellOverlayManager {
	private BaiduMap map = null;

	/**
	 * Order matters: index j matches AW_GISMapActivity.checkedBoxIds[j]. The first six are out/in
	 * pairs for GSM, TDS and LTE, and indices 6 to 13 are the aw_ltegh icons, which
	 * MarkerClickListener handles as index above 5.
	 */
	private BitmapDescriptor[] cellIcons = null;
	private BitmapDescriptor circleIcon = null;

	/**
	 * context, mapView, mCellList and mHandler are package-visible because the listener, thread
	 * and callback classes reach them through their manager reference.
	 */
	Context context = null;

	private Paint paint = null;

	MapView mapView = null;

	/**
	 * Pixel width of the circle bitmap, used by drawClusters to place the circle marker under the
	 * count text.
	 */
	private int circleWidth = 0;

	List<Map<String, Object>> mCellList = new ArrayList<Map<String, Object>>();
	Handler mHandler = null;

	// 初始化 地图覆盖物 渲染控制器
	public CellOverlayManager(Context context, BaiduMap m, MapView mapView) {

		map = m;
		this.context = context;
		this.mapView = mapView;

		paint = new Paint();
		paint.setStrokeWidth(3);

		paint.setStyle(Paint.Style.FILL_AND_STROKE);

		circleIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.aw_circle_back);

		// 覆盖物 文字BG图片列表
		cellIcons = new BitmapDescriptor[] {
				BitmapDescriptorFactory.fromResource(R.drawable.aw_gsm_cell_out),
				BitmapDescriptorFactory.fromResource(R.drawable.aw_gsm_cell_in),
				BitmapDescriptorFactory.fromResource(R.drawable.aw_tds_cell_out),
				BitmapDescriptorFactory.fromResource(R.drawable.aw_tds_cell_in),
				BitmapDescriptorFactory.fromResource(R.drawable.aw_lte_cell_out),
				BitmapDescriptorFactory.fromResource(R.drawable.aw_lte_cell_in),

				BitmapDescriptorFactory.fromResource(R.drawable.aw_ltegh_out1),
				BitmapDescriptorFactory.fromResource(R.drawable.aw_ltegh_out2),
				BitmapDescriptorFactory.fromResource(R.drawable.aw_ltegh_out3),
				BitmapDescriptorFactory.fromResource(R.drawable.aw_ltegh_out4),

				BitmapDescriptorFactory.fromResource(R.drawable.aw_ltegh_in1),
				BitmapDescriptorFactory.fromResource(R.drawable.aw_ltegh_in2),
				BitmapDescriptorFactory.fromResource(R.drawable.aw_ltegh_in3),
				BitmapDescriptorFactory.fromResource(R.drawable.aw_ltegh_in4) };

		// 直径
		circleWidth = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.aw_circle_back).getWidth();

		// The map view's root must already contain R.id.viewPager and the detail panels; otherwise
		// the cast result is null and setting the listener throws.
		View root = mapView.getRootView();
		ViewPager mViewPager = (ViewPager) root.findViewById(R.id.viewPager);
		mViewPager.setOnPageChangeListener(new PageChangeListener(this));

		// 设置 覆盖物 点击监听器
		map.setOnMarkerClickListener(new MarkerClickListener(this, root));

		// 更新 视图
		mHandler = new Handler(new OverlayMessageCallback(this));

	}

	// 隐藏 基站 信息
	public final void hideDetails() {
		// Both the map view and its root are checked, so a call after the view is gone does
		// nothing instead of throwing.
		if (mapView != null && mapView.getRootView() != null) {
			View root = mapView.getRootView();
			root.findViewById(R.id.cell_detail_simple2).setVisibility(
					View.GONE);
			// 设置滑动详情
			root.findViewById(R.id.cell_detail_simple1).setVisibility(
					View.GONE);
		}
	}

	// 投影 覆盖物
	public final void projectPoints(List<Map<String, Object>> basePointList) {

		// The projection is taken once, so the screen positions, and the clusters built from them,
		// match the zoom and pan at the time of this call.
		Projection projection = map.getProjection();

		// Each point map is changed in place, and these same maps later become cluster items and
		// marker bundles.
		for (int k = 0; k < basePointList.size(); k++) {
			Map<String, Object> basePoint = basePointList.get(k);
			LatLng latLng = (LatLng) basePoint.get("Point");

			// 坐标变换
			CoordinateConverter converter = new CoordinateConverter();
			// "Point" is read as GPS and converted to Baidu coordinates for display; the "Point"
			// entry itself is left as GPS for later GLAT/GLON use.
			converter.from(CoordinateConverter.CoordType.GPS);
			converter.coord(latLng);

			latLng = converter.convert();

			// 获取平面点
			Point baseScreenPoint = projection.toScreenLocation(latLng);

			// 设置投影点
			basePoint.put("ScreenPoint", baseScreenPoint);
			// Lat, Lng and ScreenPoint are the keys PointClusterer.buildGrid reads; BDPoint is the
			// marker position used by drawClusters.
			basePoint.put("Lat", latLng.latitude);
			basePoint.put("Lng", latLng.longitude);
			basePoint.put("BDPoint", latLng);
		}

		// 分组算法 执行线程
		new ClusterThread(this, basePointList).start();
	}

	// 画最终的 图元
	public final void drawClusters(List<Cluster> clusterList) {
		// All overlays are removed and the detail panels closed before redrawing, so nothing from
		// the previous drawing stays on screen.
		map.clear();
		this.hideDetails();
		for (int j = 0; j < clusterList.size(); j++) {
			Cluster c = clusterList.get(j);

			// 合并后的 点
			if (c.count > 30) {
				LatLng tempPoint = new LatLng(c.lat, c.lng);
				String flag = "" + c.count;
				// 添加 覆盖物图片
				BitmapDescriptor draw_p = circleIcon;
				Projection projection = map.getProjection();
				// 地图上的平面(py)坐标
				Point py = projection.toScreenLocation(tempPoint);
				// 计算 文字位置
				py.y += circleWidth / 2;
				LatLng newLatLng = projection.fromScreenLocation(py);

				MarkerOptions markerOptions = new MarkerOptions()
						.position(newLatLng).icon(draw_p).rotate(0);
				// 添加 覆盖物(2.添加覆盖物)
				map.addOverlay(markerOptions);
				TextOptions textOptions = new TextOptions()
						.fontSize(42)
						.fontColor(0xFFFF00FF)
						.text(flag)
						.rotate(0).position(tempPoint);
				// 添加文字( 1.添加文字 )
				map.addOverlay(textOptions);
			} else if (c.count > 0) {
				BitmapDescriptor draw_p = cellIcons[0];
				for (int i = 0; i < c.items.size(); i++) {
					Map<String, Object> point = c.items.get(i);
					LatLng tempPoint = (LatLng) point.get("BDPoint");

					// 选择 覆盖物的 图片，未匹配时 jIndex 为数组长度
					int m = (Integer) point.get("CheckedID");
					int jIndex;
					for (jIndex = 0; jIndex < AW_GISMapActivity.checkedBoxIds.length; jIndex++) {
						if (m == AW_GISMapActivity.checkedBoxIds[jIndex]) {
							draw_p = cellIcons[jIndex];
							break;
						}
					}

					// 图标 infor
					Bundle bundle = new Bundle();
					// The bundle carries GLAT/GLON for CellFetchThread, JIndex for the click
					// handler, and every point entry as a string (for example _id, CI, LAC,
					// DIRECTION), which MarkerClickListener reads back.
					LatLng baseLatLng = (LatLng) point.get("Point");
					double glat = baseLatLng.latitude;
					double glon = baseLatLng.longitude;
					bundle.putDouble("GLAT", glat);
					bundle.putDouble("GLON", glon);
					bundle.putInt("JIndex", jIndex);
					Iterator<String> it = point.keySet().iterator();
					while (it.hasNext()) {
						String key = it.next();
						bundle.putString(key, "" + point.get(key));
					}

					// add marker overlay
					MarkerOptions markerOptions2 = new MarkerOptions()
							.position(tempPoint)
							.icon(draw_p)
							.rotate(360 - (Float) point.get("DIRECTION"))
							.extraInfo(bundle);
					// DIRECTION must be a Float. Baidu rotates counter-clockwise, so 360 - d turns
					// the icon d degrees clockwise; for example, direction 90 gives rotate(270).
					map.addOverlay(markerOptions2);
				}
			}
		}
	}
}
