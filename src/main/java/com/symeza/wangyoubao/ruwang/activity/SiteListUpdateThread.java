/*
 * Loads the site list by calling loadSites off the UI thread.
 */
package com.symeza.wangyoubao.ruwang.activity;

/**
 * 基站列表加载线程
 * 
 */
final class SiteListUpdateThread extends Thread {
	final RWSiteListActivity activity;

	SiteListUpdateThread(RWSiteListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		RWSiteListActivity.loadSites(activity);
	}
}
