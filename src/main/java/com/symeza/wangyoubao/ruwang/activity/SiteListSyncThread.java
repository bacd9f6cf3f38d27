/*
 * Loads the site list by running loadSites on a background thread.
 */
package com.symeza.wangyoubao.ruwang.activity;

/**
 * 基站列表加载线程
 * 
 */
final class SiteListSyncThread extends Thread {
	final RWSiteListActivity activity;

	SiteListSyncThread(RWSiteListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		RWSiteListActivity.loadSites(activity);
	}
}
