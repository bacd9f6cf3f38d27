package com.symeza.wangyoubao.app.gridview.horizontal;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.symeza.wangyoubao.StyleableIds;

/**
 * 横向列表:缩略图条. Shows every row of the adapter side by side, dividerWidth apart, and rebuilds
 * them when the adapter's data change. A tap on a row goes to the item click listener, whose
 * AdapterView argument is null.
 */
public class HorizontalListView extends HorizontalScrollView {

	private final LinearLayout row;
	private final int dividerWidth;
	private ListAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ViewAttrs);
		// Index 3 of ViewAttrs is dividerWidth.
		dividerWidth = a.getDimensionPixelSize(3, 0);
		a.recycle();
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row);
	}

	public void bindAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		fill();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/** Marks the row as selected and scrolls it into view. */
	public void setSelection(int position) {
		for (int i = 0; i < row.getChildCount(); i++) {
			row.getChildAt(i).setSelected(i == position);
		}
		if (position >= 0 && position < row.getChildCount()) {
			View child = row.getChildAt(position);
			smoothScrollTo(child.getLeft() - (getWidth() - child.getWidth()) / 2, 0);
		}
	}

	private void fill() {
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View child = adapter.getView(i, null, row);
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
					}
				}
			});
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			lp.leftMargin = i > 0 ? dividerWidth : 0;
			row.addView(child, lp);
		}
	}
}
