/*
 * Horizontally scrolling container that holds a single DragDropGrid and moves between pages as
 * wide as this view. Each constructor first reads the background attribute when attributes are
 * given, then sets up scrolling and gesture detection, then creates the grid with that background.
 * A fling faster than 500 px/s moves one page, limited by the data source's page count. Clicks,
 * the data source and long clicks are passed on to the grid. A page set before layout is stored
 * and scrolled to in onLayout.
 */
package com.symeza.wangyoubao.app.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 网格视图<br>
 */
public class PagedDragDropGrid extends HorizontalScrollView implements GestureDetector.OnGestureListener, PagedContainer {

	/** 构造函数加载 */
	public PagedDragDropGrid(Context context, AttributeSet attrs) {
		super(context, attrs); readAttributes(attrs); initScrollView(); initGridView();
	}

	/** 构造函数加载 */
	public PagedDragDropGrid(Context context, AttributeSet attrs, int defStyle, PagedDataSource dataSource) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
		this.dataSource = dataSource;
		initScrollView();
		initGridView();
	}

	/** 构造函数加载 */
	public PagedDragDropGrid(Context context, PagedDataSource dataSource) {
		super(context); this.dataSource = dataSource; initScrollView(); initGridView();
	}

	/** 构造函数加载 */
	public PagedDragDropGrid(Context context, AttributeSet attrs, PagedDataSource dataSource) {
		super(context, attrs);
		readAttributes(attrs);
		this.dataSource = dataSource;
		initScrollView();
		initGridView();
	}

	/** 构造函数加载 */
	public PagedDragDropGrid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle); readAttributes(attrs); initScrollView(); initGridView();
	}

	/** 构造函数加载 */
	public PagedDragDropGrid(Context context) {
		super(context); initScrollView(); initGridView();
	}


	private int backgroundResId;

	/**
	 * Stays null in the layout editor; otherwise it is created in initScrollView with this view as
	 * its listener.
	 */
	GestureDetector gestureDetector;

	/**
	 * scrollToNext and scrollToPrevious keep this between 0 and pageCount() - 1, but scrollToPage
	 * accepts any value.
	 */
	private int currentPage = 0;
	/**
	 * Set by setPageWhenLaidOut so that onLayout scrolls once the width is known.
	 */
	private boolean pendingPageScroll = false;
	private DragDropGrid gridView;
	private View.OnClickListener itemClickListener;
	private OnPageChangedListener pageListener;
	private PagedDataSource dataSource;

	/** 读取Attributes属性 */
	private void readAttributes(AttributeSet attrs) {
		String namespace = "http://schemas.android.com/apk/res/android";
		// -1 means there is no background attribute; attrs must not be null here.
		backgroundResId = attrs.getAttributeResourceValue(namespace, "background", -1);
	}
	
	/** 加载网格视图控件 */
	private void initGridView() {
		gridView = new DragDropGrid(getContext());
		// backgroundResId is already set here because every constructor calls readAttributes
		// before initGridView.
		if (backgroundResId != -1) {
			gridView.setBackgroundResource(backgroundResId);
		}
		addView(gridView);
	}

	/** 初始化滚动视图 */
	private void initScrollView() {
		setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
		if (!isInEditMode()) {
			gestureDetector = new GestureDetector(getContext(), this);
		}
		setOnTouchListener(new ScrollTouchListener(this));
	}

	@Override
	public final void scrollToPrevious() {
		int previous = currentPage - 1;
		if (hasPreviousPage()) {
			scrollToPage(previous);
		}
	}

	public final void scrollToPage(int page) {
		currentPage = page;
		// The offset is the page times this view's width, so page 2 at 720 px scrolls to x = 1440.
		smoothScrollTo(getMeasuredWidth() * page, 0);
		
		if (pageListener != null) {
			OnPageChangedListener listener = pageListener;
		}
	}


	public final void setItemClickListener(View.OnClickListener cl) {
		this.itemClickListener = cl;
		gridView.setOnClickListener(cl);
	}

	public final void setDataSource(PagedDataSource dataSource) {
		this.dataSource = dataSource;
		gridView.setDataSource(dataSource);
		// The grid learns its container here, not when it is created.
		gridView.setContainer(this);
	}

	/**
	 * 处理项目长按事件<br>
	 */
	public final boolean handleItemLongClick(View v) {
		return gridView.onLongClick(v);
	}

	@Override
	public final void scrollToNext() {
		int next = currentPage + 1;
		if (hasNextPage()) {
			scrollToPage(next);
		}
	}


	public final void setPageWhenLaidOut(int page) {
		currentPage = page;
		pendingPageScroll = true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public final int getCurrentPage() {
		return currentPage;
	}

	@Override
	public final void allowParentIntercept() {
		// Lets ancestors intercept touch events again; blockParentIntercept does the opposite.
		requestDisallowInterceptTouchEvent(false);
	}

	@Override
	public final void blockParentIntercept() {
		requestDisallowInterceptTouchEvent(true);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public final boolean hasNextPage() {
		// dataSource must be set; with 3 pages, page 1 has a next page (2 < 3) but page 2 does
		// not.
		return currentPage + 1 < dataSource.pageCount();
	}


	@Override
	public final boolean hasPreviousPage() {
		return currentPage - 1 >= 0;
	}

	/**
	 * 重构网格表<br>
	 */
	public final void rebuildGrid() {
		removeView(gridView);
		// The new grid gets the saved click listener again; the data source and container reach a
		// grid only through setDataSource.
		initGridView(); setItemClickListener(itemClickListener);
	}
	
	/**
	 * 重置<br>
	 */
	public final void reset() { gridView.reset(); }
	
	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A negative velocityX is a leftward swipe and moves to the next page; returning true
		// consumes the fling, while a slow fling returns false so it propagates.
		boolean propagateEvent = true;
		/** 向左滑动 */
		if (velocityX < -500) {
			propagateEvent = false; scrollToNext();
		/** 向右滑动 */
		} else if (velocityX > 500) {
			propagateEvent = false; scrollToPrevious();
		}
		return !propagateEvent;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (pendingPageScroll) {
			// The flag is cleared first so that later layouts do not scroll again; by now
			// getMeasuredWidth gives the real page width.
			pendingPageScroll = false;
			scrollToPage(currentPage);
		}
	}

}
