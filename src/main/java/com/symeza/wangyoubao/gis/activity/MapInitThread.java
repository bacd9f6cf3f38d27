/*
 * Runs loadCities, loadTables and reverseGeocodeTarget in that order on a background thread. An
 * exception skips the remaining steps and is discarded.
 */
package com.symeza.wangyoubao.gis.activity;

final class MapInitThread extends Thread{
	final AW_GISMapActivity activity;

	MapInitThread(AW_GISMapActivity aw_gismapactivity) {
		
		activity = aw_gismapactivity;
	}

	@Override
	public final void run() {
		try {
			activity.loadCities();
			activity.loadTables();
			activity.reverseGeocodeTarget();
		} catch (Exception _ex) {
		 
		}
	}
}
