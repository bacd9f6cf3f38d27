/*
 * Runs map events on the handler's thread. Message 203 carries a dot index in arg1. That dot's
 * extra bundle chooses a cell table, and matching rows become the activity's cursor. The activity
 * then loads cells, queries nearby cells at the dot's position and the current zoom, and draws
 * link lines from the dot's center. Message 708609 refreshes the visible sites.
 */
package com.symeza.wangyoubao.gis.activity;

import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.model.LatLng;
import com.symeza.wangyoubao.gis.cell.DatabaseHelper;

final class MapMessageHandler implements Handler.Callback {
	final AW_GISMapActivity activity;

	MapMessageHandler(final AW_GISMapActivity activity) {
		this.activity=activity;
	}

    @SuppressWarnings("unchecked")
	@Override
    public final boolean handleMessage(final Message msg) {
        final int what=msg.what;
        switch (what) {
        case 203:
        	try {
        		// arg1 must be a valid index into activity.dotOptions, or get throws and the catch
        		// below handles it.
        		final DotOptions dot=activity.dotOptions.get(msg.arg1);
        		final Bundle bundle=dot.getExtraInfo();
        		final DatabaseHelper dbhelper=DatabaseHelper.getInstance(activity, "gis_display.db");
        		String table="gsm_cell";
        		// Type 0 selects lte_cell and type 1 selects tds_cell. Any other value, including
        		// a missing key (which reads as 0), keeps gsm_cell.
        		final int type=bundle.getInt("type");
        		if (type==0)
        			table="lte_cell";
        		else if (type==1)
        			table="tds_cell";
        		// sqlEscapeString wraps the pattern in single quotes and doubles any quote inside
        		// it. For example, ci "123" gives: select * from gsm_cell where CI like '%123%'. A
        		// missing "ci" becomes the text "%null%".
        		final String sql=new StringBuilder("select * from ")
        			.append(table).append(" where CI like ")
        			.append(DatabaseUtils.sqlEscapeString("%"+bundle.getString("ci")+"%")).toString();
        		// The cursor is assigned before loadCells is called.
        		activity.cursor=dbhelper.rawQuery(sql);
        		// loadCells reads the cursor assigned just above.
        		activity.loadCells(bundle.getInt("type"), null);
        		// The zoom comes from the live map state when the message is handled, not from
        		// when the dot was tapped.
        		activity.queryNearbyCells(new LatLng(bundle.getDouble("lat"), bundle.getDouble("lon")),
        				bundle.getInt("type"),activity.baiduMap.getMapStatus().zoom);
        		activity.drawLinkLines(activity.dotOptions.get(msg.arg1).getCenter());
        	} catch (Exception e) {
        		Log.e("MapMessageHandler", "Failed to handle dot tap", e);
        	}
        	break;
        case 708609:
        	activity.refreshVisibleSites();
        	break;
        }
		// True is returned for every code, including unknown ones, so no message falls through to
		// other handling.
		return true;
	}

}
