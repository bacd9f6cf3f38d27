/*
 * Confirm-dialog callback for a map menu item. On confirmation it sets signalState to -1 and calls
 * cancelRequests, then acts on the item id it was built with: it opens the local database list, or
 * it swaps which of the site panel and the search bar is visible. Other ids get only the reset and
 * cancel.
 */
package com.symeza.wangyoubao.gis.activity;

import android.content.Intent;
import android.view.View;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.listener.ResultListener;

final class MenuItemListener implements ResultListener {
	final AW_GISMapActivity activity;
	private final int itemId;

	MenuItemListener(AW_GISMapActivity activity, int itemId) {
		this.activity = activity;
		this.itemId = itemId;
	}

	@Override
	public final void onListener(int position, Object object, boolean confirm) {
		if (confirm) {
			activity.signalState = -1;
			activity.cancelRequests();
			switch (itemId) {
			case R.id.gc_import:
				activity.startActivity(new Intent(activity, AWLocalDBList.class));
				break;
			case R.id.site_lay:
				activity.findViewById(R.id.gis_search).setVisibility(View.GONE);
				activity.findViewById(R.id.site_layout).setVisibility(View.VISIBLE);
				break;
			case R.id.site_gps:
				activity.findViewById(R.id.gis_search).setVisibility(View.VISIBLE);
				activity.findViewById(R.id.site_layout).setVisibility(View.GONE);
				break;
			}
		}
	}
}
