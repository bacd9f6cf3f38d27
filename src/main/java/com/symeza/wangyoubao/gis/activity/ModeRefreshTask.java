/*
 * Reloads the color levels for whatever networkType the activity holds when the task runs, not
 * when it was created.
 */
package com.symeza.wangyoubao.gis.activity;

final class ModeRefreshTask implements Runnable{
	final AW_GISMapActivity activity;

	ModeRefreshTask(AW_GISMapActivity aw_gismapactivity) {
		
		activity = aw_gismapactivity;
	}

	@Override
	public final void run() {
		activity.loadColorLevels(activity.networkType);
	}
}
