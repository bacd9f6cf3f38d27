/*
 * Reloads the site list by running loadSites on a separate background thread.
 */
package com.symeza.wangyoubao.ruwang.activity;

/**
 * 基站列表重载线程
 * 
 */
final class SiteListReloadThread extends Thread {
	final RWSiteListActivity activity;

	SiteListReloadThread(RWSiteListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		RWSiteListActivity.loadSites(activity);
	}
}
