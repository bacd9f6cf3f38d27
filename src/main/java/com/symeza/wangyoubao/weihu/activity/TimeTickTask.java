/*
 * Runs on the Timer's background thread on each tick and only posts message 20 to the activity's
 * uiHandler, leaving the view update to that handler's thread.
 */
package com.symeza.wangyoubao.weihu.activity;

import java.util.TimerTask;

/**
 * 时间定时器
 */
final class TimeTickTask extends TimerTask {
	final CellInfoActivity cellInfoActivity;
	
	TimeTickTask(CellInfoActivity cellInfoActivity) {
		this.cellInfoActivity = cellInfoActivity;
	}
	
	@Override
	public final void run() {
		cellInfoActivity.uiHandler.sendEmptyMessage(20);
	}
}
