package com.symeza.wangyoubao.app.probutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 圆形进度按钮. Progress 0 is the idle button with its text; 1 to 99 draws a ring filled to that
 * percentage in place of the text; 100 is done and shows the text again.
 */
public class CircularProgressButton extends Button {

	private int progress;
	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF ring = new RectF();

	public CircularProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		float stroke = 3 * getResources().getDisplayMetrics().density;
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(stroke);
		trackPaint.setColor(0xFFCCCCCC);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(stroke);
		arcPaint.setColor(0xFF1E88E5);
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (progress <= 0 || progress >= 100) {
			super.onDraw(canvas);
			return;
		}
		float half = arcPaint.getStrokeWidth();
		float radius = Math.min(getWidth(), getHeight()) / 2f - half;
		ring.set(getWidth() / 2f - radius, getHeight() / 2f - radius,
				getWidth() / 2f + radius, getHeight() / 2f + radius);
		canvas.drawOval(ring, trackPaint);
		canvas.drawArc(ring, -90, progress * 360f / 100, false, arcPaint);
	}
}
