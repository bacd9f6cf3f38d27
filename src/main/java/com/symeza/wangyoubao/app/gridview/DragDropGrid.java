package com.symeza.wangyoubao.app.gridview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 网格视图:页面网格. Lays the data source's tiles out in one row, page by page, one page per
 * container width. A long-pressed tile follows the finger; dropped on the delete zone at the top
 * it is removed through the data source.
 */
public class DragDropGrid extends ViewGroup implements View.OnLongClickListener {

	private PagedDataSource dataSource;
	private PagedContainer container;
	private View.OnClickListener clickListener;
	private DragDeleteHint deleteZone;
	private View dragged;
	private float lastX, lastY;
	private int pageWidth;

	public DragDropGrid(Context context) {
		super(context);
	}

	/** Takes the data source and builds its tiles. */
	public void setDataSource(PagedDataSource dataSource) {
		this.dataSource = dataSource;
		reset();
	}

	public void setContainer(PagedContainer container) {
		this.container = container;
	}

	/** The listener gets the clicks on the tiles. */
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		this.clickListener = l;
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) != deleteZone) {
				getChildAt(i).setOnClickListener(l);
			}
		}
	}

	/** Rebuilds the tiles from the data source. */
	public void reset() {
		removeAllViews();
		dragged = null;
		for (int page = 0; page < dataSource.pageCount(); page++) {
			for (int i = 0; i < dataSource.itemCount(page); i++) {
				View tile = dataSource.view(page, i);
				tile.setOnClickListener(clickListener);
				addView(tile);
			}
		}
		deleteZone = new DragDeleteHint(getContext());
		deleteZone.setVisibility(GONE);
		addView(deleteZone);
		if (container != null && container.getCurrentPage() >= dataSource.pageCount()) {
			container.scrollToPrevious();
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		pageWidth = MeasureSpec.getSize(widthMeasureSpec);
		if (pageWidth == 0) {
			pageWidth = getResources().getDisplayMetrics().widthPixels;
		}
		int pages = Math.max(1, dataSource.pageCount());
		int tileWidth = pageWidth / dataSource.columnCount();
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			height = (height > 0) ? Math.min(height, tileWidth) : tileWidth;
		}
		setMeasuredDimension(pageWidth * pages, height);
		int tileSpecW = MeasureSpec.makeMeasureSpec(tileWidth, MeasureSpec.EXACTLY);
		int tileSpecH = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child == deleteZone) {
				child.measure(MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(height / 2, MeasureSpec.EXACTLY));
			} else {
				child.measure(tileSpecW, tileSpecH);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int columns = dataSource.columnCount();
		int tileWidth = pageWidth / columns;
		int position = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child == deleteZone) {
				int left = container.getCurrentPage() * pageWidth;
				child.layout(left, 0, left + pageWidth, child.getMeasuredHeight());
				continue;
			}
			int left = position / columns * pageWidth + position % columns * tileWidth;
			child.layout(left, 0, left + tileWidth, b - t);
			position++;
		}
	}

	/** Starts dragging the tile. */
	@Override
	public boolean onLongClick(View v) {
		dragged = v;
		container.blockParentIntercept();
		deleteZone.show();
		deleteZone.setVisibility(VISIBLE);
		requestLayout();
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (dragged == null) {
			lastX = ev.getX();
			lastY = ev.getY();
		}
		return dragged != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragged == null) {
			return false;
		}
		boolean overDelete = ev.getY() < deleteZone.getBottom();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			dragged.setTranslationX(dragged.getTranslationX() + ev.getX() - lastX);
			dragged.setTranslationY(dragged.getTranslationY() + ev.getY() - lastY);
			lastX = ev.getX();
			lastY = ev.getY();
			// hide() turns the hint red: the tile would be deleted here.
			if (overDelete) {
				deleteZone.hide();
			} else {
				deleteZone.show();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			View tile = dragged;
			dragged = null;
			deleteZone.setVisibility(GONE);
			container.allowParentIntercept();
			if (overDelete && ev.getActionMasked() == MotionEvent.ACTION_UP) {
				int position = indexOfChild(tile);
				dataSource.deleteItem(position / dataSource.columnCount(), position % dataSource.columnCount());
				reset();
			} else {
				tile.setTranslationX(0);
				tile.setTranslationY(0);
			}
			break;
		default:
			break;
		}
		return true;
	}
}
