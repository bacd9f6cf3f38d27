/*
 * An expandable list that listens to its own scroll events and, each time scrolling stops, writes
 * the "twoTag" value of the group at the top of the visible area into a header TextView. Every
 * constructor registers the list as its own scroll listener, so the header follows scrolling with
 * no outside wiring.
 */
package com.symeza.wangyoubao.gis.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.symeza.wangyoubao.R;

import java.util.Map;

public class AWExpandableListView extends ExpandableListView implements
		AbsListView.OnScrollListener {

	public AWExpandableListView(Context context) {
		super(context);
		this.setOnScrollListener(this);
	}

	public AWExpandableListView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		this.setOnScrollListener(this);
	}

	public AWExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnScrollListener(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case OnScrollListener.SCROLL_STATE_IDLE:
			// getFirstVisiblePosition is a flat row index; converting it to a packed position and
			// taking its group gives the group on top even when the top row is a child.
			int group = getPackedPositionGroup(getExpandableListPosition(
					getFirstVisiblePosition()));
			Map<String, String> map = (Map<String, String>) getExpandableListAdapter()
					.getGroup(group);
			// The header is looked up in the list's parent, so that layout must contain
			// brand_headtitle, and each group object must be a Map<String, String>.
			View vtitle = (View) view.getParent();
			TextView titleView = (TextView) vtitle
					.findViewById(R.id.brand_headtitle);
			titleView.setText(map.get("twoTag"));
			break;
		}
	}
}
