/*
 * Watches the site list scroll, and cancels pending requests when scrolling stops at the last row
 * during a keyword search.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.widget.AbsListView;

/**
 * 
 * 基站列表控件的滚动事件
 * 
 */
final class SiteListScrollListener implements AbsListView.OnScrollListener {
	final RWSiteListActivity activity;

	SiteListScrollListener(RWSiteListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// Acts only when scrolling is idle, the last adapter item is visible and siteKeyword
			// is non-empty.
			if (view.getLastVisiblePosition() == view.getCount() - 1
					&& !activity.siteKeyword.isEmpty()) {
				activity.cancelRequests();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
