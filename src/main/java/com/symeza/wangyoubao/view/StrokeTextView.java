/*
 * Draws outlined text by pairing this view with a hidden plain TextView. That overlay gets a
 * STROKE paint in the stroke colour and is drawn first, then the normal glyphs are drawn over it.
 * The overlay is kept in step by copying text in onMeasure and mirroring measure, layout and
 * layout params. Colour and width come from styled attributes, defaulting to black and 2.
 */
package com.symeza.wangyoubao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.StyleableIds;

/**
 * 描边TextView,有两个属性可设置strokeColor,strokeWidth
 *
 */
public class StrokeTextView extends TextView {

	// 用于绘制描边的覆盖文本
	private TextView overlayView = null;
	private int strokeColor; // 描边颜色
	private int strokeWidth; // 描边宽度

	public StrokeTextView(Context context) {
		super(context);
		strokeColor = getResources().getColor(R.color.black);
		strokeWidth = 2;
		// 初始化覆盖文本
		overlayView = new TextView(context);
		applyStrokeStyle(strokeColor, strokeWidth);
	}

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		strokeColor = getResources().getColor(R.color.black);
		strokeWidth = 2;
		// 初始化覆盖文本
		overlayView = new TextView(context, attrs);
		// 获取描边颜色和宽度
		TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.ColorBarAttrs);
		// Loops only over attributes actually set; styleable index 0 is colour, 1 is width, any
		// other index is ignored.
		int N = array.getIndexCount();
		for ( int i = 0; i < N; i ++ ) {
			int attr = array.getIndex(i);
			switch (attr) {
				case 0 : 
					strokeColor = array.getInt(attr, getResources().getColor(R.color.black));
					break;
				case 1 :
					strokeWidth = array.getInt(attr, 2);
					break;
				default : 
					break;
			}
		}
		// Recycled only after all reads, since the TypedArray cannot be used afterwards.
		array.recycle();
		applyStrokeStyle(strokeColor, strokeWidth);
	}

	public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		strokeColor = getResources().getColor(R.color.black);
		strokeWidth = 2;
		// 初始化覆盖文本
		overlayView = new TextView(context, attrs, defStyle);
		// 获取描边颜色和宽度
		TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.ColorBarAttrs, defStyle, 0);
		int N = array.getIndexCount();
		for ( int i = 0; i < N; i ++ ) {
			int attr = array.getIndex(i);
			switch (attr) {
				case 0 : 
					strokeColor = array.getInt(attr, getResources().getColor(R.color.black));
					break;
				case 1 :
					strokeWidth = array.getInt(attr, 2);
					break;
				default : 
					break;
			}
		}
		array.recycle();
		applyStrokeStyle(strokeColor, strokeWidth);
	}

	private void applyStrokeStyle(int color, int width) {
		// Width is clamped to 1..20, so 0 becomes 1 and 25 becomes 20.
		if (width <= 0) width = 1;
		else if (width > 20) width = 20;
		TextPaint tp = overlayView.getPaint();
		tp.setStrokeWidth(width);
		tp.setStyle(Paint.Style.STROKE);
		overlayView.invalidate();
		overlayView.setTextColor(color);
		overlayView.invalidate();
		// Gravity is copied as it stands at construction time.
		overlayView.setGravity(getGravity());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The overlay is drawn first so the fill text covers the inner half of each stroke,
		// leaving only the outer edge visible.
		overlayView.draw(canvas);
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		overlayView.layout(left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		CharSequence overlyText = overlayView.getText();
		// Copies the text only when it differs, then schedules a redraw so the outline matches the
		// new text.
		if ( null == overlyText || !overlyText.equals(getText()) ) {
			overlayView.setText(getText());
			postInvalidate();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Measuring with the same specs keeps the overlay's text layout aligned with the fill
		// text.
		overlayView.measure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		overlayView.setLayoutParams(params);
	}

}
