/*
 * Thread started by the search button. It reaches the activity through the listener that created
 * it.
 */
package com.symeza.wangyoubao.gis.activity;

/**
 * Runs activity.searchSites off the UI thread.
 */
final class SearchThread extends Thread {
	final SearchPanelClickListener parent;

	SearchThread(final SearchPanelClickListener parent) {
		super();
		this.parent=parent;
	}

	@Override
	public final void run() {
		parent.activity.searchSites();
	}

}
