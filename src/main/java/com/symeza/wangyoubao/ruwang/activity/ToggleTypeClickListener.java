/*
 * A click calls openRruCamera with a flag that is true only when the view's textType tag is 0,
 * whereas the long press always passes true.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.view.View;

import com.symeza.wangyoubao.R;

/**
 * 切换类型的点击事件
 * 
 */
final class ToggleTypeClickListener implements View.OnClickListener {
	final RWEditDetailActivity activity;

	ToggleTypeClickListener(RWEditDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		RWEditDetailActivity.openRruCamera(activity, view, ((Integer) view.getTag(R.id.textType)) == 0);
	}
}
