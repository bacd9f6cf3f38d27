package com.symeza.wangyoubao.app.gridview;

import android.view.MotionEvent;
import android.view.View;

/**
 * 网格视图:滑动监听. Hands touches to the grid's gesture detector, which turns flings into page
 * changes; a drag that ends without a fling snaps to the nearest page.
 */
final class ScrollTouchListener implements View.OnTouchListener {

	private final PagedDragDropGrid grid;

	ScrollTouchListener(PagedDragDropGrid grid) {
		this.grid = grid;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (grid.gestureDetector != null && grid.gestureDetector.onTouchEvent(event)) {
			return true;
		}
		int action = event.getActionMasked();
		int width = grid.getMeasuredWidth();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && width > 0) {
			grid.scrollToPage((grid.getScrollX() + width / 2) / width);
			return true;
		}
		return false;
	}
}
