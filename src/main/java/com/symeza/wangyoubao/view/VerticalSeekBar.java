/*
 * SeekBar turned a quarter turn so it runs vertically with its maximum at the top. The measure and
 * size callbacks swap width and height so the base class keeps working in a horizontal frame.
 * onTouchEvent maps the touch's Y position to progress itself.
 */
package com.symeza.wangyoubao.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.rotate(-90); // 逆时针旋转90度
		// After the -90° rotation the content lies above the view. Shifting by -height along the
		// rotated x axis brings it back into bounds.
		canvas.translate(-getHeight(), 0); // 旋转后获取左边的偏移量
		super.onDraw(canvas);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//先交换控件的宽高值再传给系统的 onMeasure;
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		//先交换控件的宽高值再传给系统的 onSizeChanged
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@SuppressLint("ClickableViewAccessibility") @Override
	public boolean onTouchEvent(MotionEvent event) {
		//拖动控件无效直接返回
		if (!isEnabled()) { return false; }

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN :
			case MotionEvent.ACTION_UP :
			case MotionEvent.ACTION_MOVE :
				//获取拖动的进度
				setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
				// Re-runs the swapped size callback so the base class lays out its track and thumb
				// again for the new progress.
				onSizeChanged(getWidth(), getHeight(), 0, 0);
				break;
		}
		return true;
	}

}
