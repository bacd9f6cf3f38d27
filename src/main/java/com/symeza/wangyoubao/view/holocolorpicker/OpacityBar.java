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
 * 透明度条: the picker's colour from transparent on the left to opaque on the right.
 */
public class OpacityBar extends View {

	ColorPicker picker;
	private int color = Color.RED;
	private int alpha = 0xFF;
	private final float thickness;
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public OpacityBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.OpacityBarAttrs);
		// Index 0 of OpacityBarAttrs is the bar thickness.
		thickness = a.getDimension(0, 8 * getResources().getDisplayMetrics().density);
		a.recycle();
		pointerPaint.setStyle(Paint.Style.STROKE);
		pointerPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		pointerPaint.setColor(Color.GRAY);
	}

	/** Shows the picker's opaque colour and its alpha. */
	void show(int opaqueColor, int alpha) {
		this.color = opaqueColor;
		this.alpha = alpha;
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
		barPaint.setShader(new LinearGradient(pad, 0, getWidth() - pad, 0, color & 0x00FFFFFF, color | 0xFF000000,
				Shader.TileMode.CLAMP));
		barPaint.setStrokeWidth(thickness);
		canvas.drawLine(pad, y, getWidth() - pad, y, barPaint);
		canvas.drawCircle(pad + alpha / 255f * (getWidth() - 2 * pad), y, thickness, pointerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float pad = thickness * 1.5f;
		float position = Math.max(0f, Math.min(1f, (event.getX() - pad) / (getWidth() - 2 * pad)));
		if (picker != null) {
			picker.setOpacity(Math.round(position * 255));
		}
		return true;
	}
}
