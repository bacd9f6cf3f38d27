/*
 * Runs a nearby-cell query off the UI thread from the coordinates and cell identifiers in a
 * marker's Bundle. It then posts the result list to the overlay manager's Handler as message
 * 11337749, where OverlayMessageCallback shows it in the detail pager.
 */
package com.symeza.wangyoubao.gis.model;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;
import com.symeza.wangyoubao.gis.cell.CellQuery;

import java.util.List;
import java.util.Map;

final class CellFetchThread extends Thread {
    final MarkerClickListener owner;
    private final Bundle info;
    private final int jIndex;

    CellFetchThread(MarkerClickListener o, Bundle bundle, int i) {
		owner = o;
		info = bundle;
		jIndex = i;
	}

	@Override
	public final void run() {
		// GLAT and GLON are the unconverted GPS coordinates of the point's "Point" entry. CI and
		// LAC are string copies of the point map's values, all put in by drawClusters.
		double aLat = info.getDouble("GLAT");
		double aLon = info.getDouble("GLON");
		String ci = info.getString("CI");
		String lac = info.getString("LAC");

		LatLng pLatLng = new LatLng(aLat, aLon);
		List<Map<String, Object>> result = CellQuery.queryCellsNear(
				owner.manager.context, ci, lac, pLatLng, jIndex);

		owner.manager.mHandler
				.obtainMessage(11337749, result)
				.sendToTarget();
	}
}
