/*
 * Runnable posted to the UI thread that hides the map activity's progress indicator once loading
 * ends.
 */
package com.symeza.wangyoubao.gis.activity;

final class DismissTask implements Runnable {
	final LoadSignalsTask loadTask;

	DismissTask(LoadSignalsTask loadSignalsTask) {
		loadTask = loadSignalsTask;
	}

	@Override
	public final void run() {
		loadTask.listener.activity.hideProgress();
	}
}
