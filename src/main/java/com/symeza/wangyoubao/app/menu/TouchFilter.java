package com.symeza.wangyoubao.app.menu;

import android.view.View;

/**
 * Tells the drawer which touched views keep a drag for themselves.
 */
public interface TouchFilter {

	/**
	 * True if a drag that starts on this view belongs to the view and must not move the drawer.
	 */
	boolean isSeekBar(View v);
}
