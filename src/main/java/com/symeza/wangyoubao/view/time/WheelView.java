package com.symeza.wangyoubao.view.time;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滚轮: a column of items, five rows high; the middle row is the selection. A vertical drag moves
 * the items and snaps to the nearest row when the finger lifts.
 */
public class WheelView extends View {

	private static final int ROWS = 5;

	private String[] items = new String[0];
	private int selected;
	/** Drag distance in px since the selected row was centred. */
	private float offset;
	private float lastY;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();

	public WheelView(Context context) {
		super(context);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
		linePaint.setColor(Color.GRAY);
	}

	public void setItems(String[] items) {
		this.items = items;
		setSelectedIndex(0);
	}

	public void setSelectedIndex(int index) {
		selected = Math.max(0, Math.min(items.length - 1, index));
		offset = 0;
		invalidate();
	}

	public int getSelectedIndex() {
		return selected;
	}

	private float rowHeight() {
		return textPaint.getTextSize() * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				(int) (rowHeight() * ROWS));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float row = rowHeight();
		float middle = getHeight() / 2f;
		for (int i = -ROWS / 2 - 1; i <= ROWS / 2 + 1; i++) {
			int index = selected + i;
			if (index < 0 || index >= items.length) {
				continue;
			}
			float y = middle + i * row + offset;
			textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(items[index], getWidth() / 2f, y + textPaint.getTextSize() / 3, textPaint);
		}
		canvas.drawLine(0, middle - row / 2, getWidth(), middle - row / 2, linePaint);
		canvas.drawLine(0, middle + row / 2, getWidth(), middle + row / 2, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			// Whole rows dragged past move the selection.
			int rows = (int) (offset / rowHeight());
			int index = Math.max(0, Math.min(items.length - 1, selected - rows));
			offset -= (selected - index) * rowHeight();
			selected = index;
			invalidate();
			break;
		default:
			setSelectedIndex(selected - Math.round(offset / rowHeight()));
			break;
		}
		return true;
	}
}
