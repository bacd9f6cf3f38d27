/*
 * Hands the picked city item's "Title" to the activity's loadAreas. It reaches the activity
 * through the listener and that listener's result handler.
 */
package com.symeza.wangyoubao.gis.activity;

import java.util.Map;

/**
 * Runs loadAreas off the UI thread.
 */
final class CitySelectThread extends Thread {
	private final Map<String,Object> dataMap;
	final CitySelectListener parent;

	CitySelectThread(final CitySelectListener parent,final Map<String,Object> dataMap) {
		super();
		this.parent=parent;
		this.dataMap=dataMap;
	}

	@Override
	public final void run() {
		// The title string itself is what gets passed as the id. A missing key passes null.
		final String id=(String)dataMap.get("Title");
		parent.parent.activity.loadAreas(id);
	}
}
