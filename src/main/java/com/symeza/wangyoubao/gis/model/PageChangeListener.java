/*
 * Keeps the dot indicator under the detail pager in step with the selected page. Each selection
 * removes all dots and adds one per entry in the manager's mCellList, focusing the selected one.
 * The two scroll callbacks do nothing.
 */
package com.symeza.wangyoubao.gis.model;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.symeza.wangyoubao.R;

// 滑动条事件 监听器
final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final CellOverlayManager manager;

	PageChangeListener(CellOverlayManager m) {
		manager = m;
	}

	@Override
	public final void onPageScrollStateChanged(int scroll) {

	}

	@Override
	public final void onPageScrolled(int page, float position, int scroll) {

	}

	@Override
	public final void onPageSelected(int idx) {

		Context context = manager.context;
		LinearLayout mPageControl = (LinearLayout) manager.mapView.getRootView().findViewById(
				R.id.page_control);
		mPageControl.removeAllViews();
		// An empty list leaves no dots and avoids a modulo by zero.
		if (manager.mCellList.size() > 0) {
			// Keeps the focus in the dot range: with 4 cells, page 5 would focus dot 1.
			idx %= manager.mCellList.size();
			for (int i = 0; i < manager.mCellList.size(); i++) {
				ImageView mImageView = new ImageView(context);
				if (idx == i) {
					mImageView
							.setImageResource(R.drawable.page_indicator_focused);
				} else {
					mImageView.setImageResource(R.drawable.page_indicator);
				}
				mPageControl.addView(mImageView);

			}
		}
	}
}
