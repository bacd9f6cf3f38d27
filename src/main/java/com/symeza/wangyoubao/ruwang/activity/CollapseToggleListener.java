/*
 * Toggles an expandable section when its header is clicked. The header's parent must hold the
 * collapsible body as its second child (index 1) and an indicator view, whose arrow shows down
 * when open and right when closed.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.view.View;
import android.view.ViewGroup;

import com.symeza.wangyoubao.R;

/**
 * 展开/折叠子级的点击事件
 * 
 */
final class CollapseToggleListener implements View.OnClickListener {
	final RWEditDetailActivity activity;

	CollapseToggleListener(RWEditDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		View targetView = ((ViewGroup) v.getParent()).getChildAt(1);
		View btn = ((ViewGroup) v.getParent()).findViewById(R.id.indicator);
		if (targetView.getVisibility() == View.GONE) {
			btn.setBackgroundResource(R.drawable.arrow_down);
			targetView.setVisibility(View.VISIBLE);
		} else {
			btn.setBackgroundResource(R.drawable.arrow_right);
			targetView.setVisibility(View.GONE);
		}
	}

}
