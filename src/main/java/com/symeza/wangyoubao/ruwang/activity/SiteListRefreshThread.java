/*
 * Reloads the site list by calling loadSites on a new thread instead of the UI thread.
 */
package com.symeza.wangyoubao.ruwang.activity;

/**
 * 基站列表刷新线程
 * 
 */
final class SiteListRefreshThread extends Thread {
	final RWSiteListActivity activity;

	SiteListRefreshThread(RWSiteListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		RWSiteListActivity.loadSites(activity);
	}
}
