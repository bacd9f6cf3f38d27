/*
 * An expandable list that listens to its own scrolling and, each time scrolling stops, writes the
 * name of the group at the top of the visible area into a title view found in its parent. Each
 * constructor registers the list as its own scroll listener, so this works however the view is
 * created.
 */
package com.symeza.wangyoubao.guihua.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.symeza.wangyoubao.R;

public class CheckPeopleListView extends ExpandableListView implements AbsListView.OnScrollListener{
	// 停止滚动的次数。
	private int scrollCount = 0;
		
	public CheckPeopleListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public CheckPeopleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public CheckPeopleListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setOnScrollListener(this);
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
			// Turns the first visible flat position into a packed position and takes its group
			// index, so a visible child row still yields its group; e.g. a child row of group 2
			// gives 2.
			int i = ExpandableListView
					.getPackedPositionGroup(getExpandableListPosition(CheckPeopleListView.this
							.getFirstVisiblePosition()));
			// The adapter's groups must be strings for this cast to hold.
			String g = (String) CheckPeopleListView.this
					.getExpandableListAdapter().getGroup(i);
			scrollCount++;
			// 停止滚动时在标题栏显示第一个可见分组的名称
			TextView t = (TextView) ((View) view.getParent())
					.findViewById(R.id.brand_headtitle);
			t.setText(g);
			break;
		default:
			break;
		}
	}
}
