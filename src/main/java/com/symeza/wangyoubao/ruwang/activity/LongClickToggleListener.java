/*
 * A long press calls openRruCamera for the pressed view, always with the flag true.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.view.View;

/**
 * 切换类型的长按事件
 * 
 */
final class LongClickToggleListener implements View.OnLongClickListener {
	final RWEditDetailActivity activity;

	LongClickToggleListener(RWEditDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View view) {
		RWEditDetailActivity.openRruCamera(activity, view, true);
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
