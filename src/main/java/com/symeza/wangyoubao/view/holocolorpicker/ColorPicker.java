package com.symeza.wangyoubao.view.holocolorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.symeza.wangyoubao.StyleableIds;

/**
 * 颜色选择器: a hue ring with the picked colour in its centre. An SVBar sets saturation and value,
 * an OpacityBar sets alpha. Every change made by touch goes to the listener.
 */
public class ColorPicker extends View {

	private final float[] hsv = {0f, 1f, 1f};
	private int alpha = 0xFF;
	private SVBar svBar;
	private OpacityBar opacityBar;
	private ColorChangeListener listener;
	private final float thickness;
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ColorPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ColorPickerAttrs);
		// Index 0 of ColorPickerAttrs is the ring thickness.
		thickness = a.getDimension(0, 16 * getResources().getDisplayMetrics().density);
		a.recycle();
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(thickness);
		ringPaint.setShader(new SweepGradient(0, 0, new int[]{0xFFFF0000, 0xFFFFFF00, 0xFF00FF00,
				0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000}, null));
	}

	public void addSVBar(SVBar bar) {
		svBar = bar;
		bar.picker = this;
	}

	public void addOpacityBar(OpacityBar bar) {
		opacityBar = bar;
		bar.picker = this;
	}

	public void setOnColorChangedListener(ColorChangeListener listener) {
		this.listener = listener;
	}

	/** Shows the picked colour on the attached bars. */
	public void updateBars() {
		if (svBar != null) {
			svBar.show(hsv);
		}
		if (opacityBar != null) {
			opacityBar.show(Color.HSVToColor(hsv), alpha);
		}
	}

	public void setColor(int color) {
		Color.colorToHSV(color, hsv);
		alpha = Color.alpha(color);
		updateBars();
		invalidate();
	}

	public int getColor() {
		return Color.HSVToColor(alpha, hsv);
	}

	/** From the SVBar. */
	void setSaturationValue(float saturation, float value) {
		hsv[1] = saturation;
		hsv[2] = value;
		changed();
	}

	/** From the OpacityBar. */
	void setOpacity(int alpha) {
		this.alpha = alpha;
		changed();
	}

	private void changed() {
		updateBars();
		invalidate();
		if (listener != null) {
			listener.onColorChanged(getColor());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = Math.min(getDefaultSize((int) (200 * getResources().getDisplayMetrics().density), widthMeasureSpec),
				getDefaultSize((int) (200 * getResources().getDisplayMetrics().density), heightMeasureSpec));
		setMeasuredDimension(size, size);
	}

	private float radius() {
		return Math.min(getWidth(), getHeight()) / 2f - thickness;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = radius();
		canvas.save();
		canvas.translate(getWidth() / 2f, getHeight() / 2f);
		canvas.drawCircle(0, 0, r, ringPaint);
		double angle = Math.toRadians(hsv[0]);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.HSVToColor(new float[]{hsv[0], 1f, 1f}));
		canvas.drawCircle((float) (r * Math.cos(angle)), (float) (r * Math.sin(angle)), thickness * 0.8f, paint);
		paint.setColor(getColor());
		canvas.drawCircle(0, 0, r / 2, paint);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX() - getWidth() / 2f;
		float y = event.getY() - getHeight() / 2f;
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && Math.hypot(x, y) < radius() / 2) {
			// The centre is no part of the ring.
			return false;
		}
		float degrees = (float) Math.toDegrees(Math.atan2(y, x));
		hsv[0] = degrees < 0 ? degrees + 360 : degrees;
		changed();
		return true;
	}
}
