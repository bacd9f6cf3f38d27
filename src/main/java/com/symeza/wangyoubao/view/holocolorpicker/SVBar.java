package com.symeza.wangyoubao.view.holocolorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.symeza.wangyoubao.StyleableIds;

/**
 * 饱和度/明度条: white on the left, the pure hue in the middle, black on the right.
 */
public class SVBar extends View {

	ColorPicker picker;
	private final float[] hsv = {0f, 1f, 1f};
	private final float thickness;
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SVBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.SVBarAttrs);
		// Index 0 of SVBarAttrs is the bar thickness.
		thickness = a.getDimension(0, 8 * getResources().getDisplayMetrics().density);
		a.recycle();
		pointerPaint.setStyle(Paint.Style.STROKE);
		pointerPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		pointerPaint.setColor(Color.GRAY);
	}

	/** Shows the picker's colour. */
	void show(float[] color) {
		System.arraycopy(color, 0, hsv, 0, 3);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize((int) (200 * getResources().getDisplayMetrics().density), widthMeasureSpec),
				(int) (thickness * 3));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float pad = thickness * 1.5f;
		float y = getHeight() / 2f;
		int hue = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
		barPaint.setShader(new LinearGradient(pad, 0, getWidth() - pad, 0, new int[]{Color.WHITE, hue, Color.BLACK},
				null, Shader.TileMode.CLAMP));
		barPaint.setStrokeWidth(thickness);
		canvas.drawLine(pad, y, getWidth() - pad, y, barPaint);
		// Saturation rises over the left half, value falls over the right half.
		float position = hsv[2] < 1f ? 1f - hsv[2] / 2f : hsv[1] / 2f;
		canvas.drawCircle(pad + position * (getWidth() - 2 * pad), y, thickness, pointerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float pad = thickness * 1.5f;
		float position = Math.max(0f, Math.min(1f, (event.getX() - pad) / (getWidth() - 2 * pad)));
		if (picker != null) {
			if (position < 0.5f) {
				picker.setSaturationValue(position * 2, 1f);
			} else {
				picker.setSaturationValue(1f, 2f - position * 2);
			}
		}
		return true;
	}
}
