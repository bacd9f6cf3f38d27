package com.symeza.wangyoubao.app.menu;

import android.app.Activity;

/**
 * The drawer that attach() gives. Adds the calls that screens make on newer systems, where the
 * drawer has to be told that its content or menu changed.
 */
public class MenuDrawerCompat extends MenuDrawer {

	MenuDrawerCompat(Activity activity) {
		super(activity);
	}

	/**
	 * Lays out and redraws the drawer after the content changed.
	 */
	public void refreshLayout() {
		requestLayout();
		invalidate();
	}

	/**
	 * Redraws the menu while it scrolls.
	 */
	public void onMenuScroll() {
		menuContainer.invalidate();
	}
}
