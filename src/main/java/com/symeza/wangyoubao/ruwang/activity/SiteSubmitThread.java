/*
 * Runs addSiteFromPanel for the listener's activity on a background thread; the panel's confirm
 * button starts it.
 */
package com.symeza.wangyoubao.ruwang.activity;

/**
 * 添加站点线程
 * 
 */
final class SiteSubmitThread extends Thread {
	final RruPanelClickListener listener;

	SiteSubmitThread(RruPanelClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		RWSiteListActivity.addSiteFromPanel(listener.activity);
	}
}
