/*
 * Applies background results on the handler's thread. Message 11337746 carries ClusterThread's
 * clusters and redraws the map unless the GIS sign preference is set. Message 11337749 carries
 * CellFetchThread's cell list: it stores the list in mCellList, shows the detail panel with a new
 * SiteDetailPagerAdapter and rebuilds the indicator dots. Every message, known or not, is reported
 * as handled.
 */
package com.symeza.wangyoubao.gis.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.PrefKeys;

import java.util.List;
import java.util.Map;

// 覆盖物 消息调用器
final class OverlayMessageCallback implements Handler.Callback {
	final CellOverlayManager manager;

	OverlayMessageCallback(CellOverlayManager m) {
		manager = m;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
			// 分组完成
			case 11337746: {
				SharedPreHandler shared = SharedPreHandler.getShared(manager.context);
				PrefKeys.getInstance();
				if (shared.getBooleanShared(PrefKeys.getSignGisKey(), false)) {
					// With the preference set, cluster results are dropped and the current
					// overlays stay.
					return true;
				} else {
					List<Cluster> clusters = (List<Cluster>) msg.obj;
					// 更新界面
					manager.drawClusters(clusters);
					return true;
				}
			}
			// 基站详情查询完成
			case 11337749:
				List<Map<String, Object>> datas = (List<Map<String, Object>>) msg.obj;

				// The list is replaced rather than appended, so PageChangeListener counts only the
				// latest query's pages.
				manager.mCellList.clear();
				manager.mCellList.addAll(datas);

				View rootView = manager.mapView.getRootView();

				ViewPager mViewPager = (ViewPager) rootView
						.findViewById(R.id.viewPager);

				View detailView = rootView.findViewById(R.id.cell_detail_simple1);
				detailView.setVisibility(View.VISIBLE);

				SiteDetailPagerAdapter mShowAdapter = new SiteDetailPagerAdapter(
						manager, manager.context, datas);
				// Setting a new adapter puts the pager back on its first page, which is why dot 0
				// is marked below.
				mViewPager.setAdapter(mShowAdapter);

                Context context = manager.context;
                LinearLayout mPageControl = (LinearLayout) manager.mapView.getRootView().findViewById(
                        R.id.page_control);
                mPageControl.removeAllViews();
                // An empty result leaves no dots, though the detail panel is still shown.
                if (manager.mCellList.size() > 0) {
                    int idx = 0;
                    // 0 % size stays 0, so the first dot is focused; three cells give one focused
                    // and two plain dots.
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
		return true;
	}
}
