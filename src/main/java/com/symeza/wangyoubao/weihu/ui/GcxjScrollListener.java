package com.symeza.wangyoubao.weihu.ui;

import android.widget.AbsListView;

final class GcxjScrollListener implements AbsListView.OnScrollListener {
    final GcxjActivity activity;

    GcxjScrollListener(GcxjActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads more only when scrolling stops (state 0, idle) on the last row and a search
        // keyword is left. An empty keyword means there are no more pages.
        if ((scrollState == 0) && (view.getLastVisiblePosition() == -1 + view.getCount()) && (!this.activity.searchKeyword.isEmpty()))
            this.activity.searchSites();
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
