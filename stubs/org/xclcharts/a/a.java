// Stand-in for org.xclcharts.a.a, the chart renderer's donut chart (known only by this obfuscated name): draws
// the slices as plain arcs with their labels inside, a centre text, a title at the top left and a legend at the
// right middle (the only alignments the app sets), and finds the slice under a point.
package org.xclcharts.a;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.plot.m;

public class a {

	/** The texts above and below the centre text, each with its paint. */
	public static class CenterLabels {
		String top, bottom;
		Paint topPaint, bottomPaint;

		public void a(XEnum.Location location, String text, Paint paint) {
			if (location == XEnum.Location.TOP) {
				top = text;
				topPaint = paint;
			} else {
				bottom = text;
				bottomPaint = paint;
			}
		}
	}

	private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint backgroundPaint = new Paint();
	private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final m legend = new m();
	private final CenterLabels centerLabels = new CenterLabels();
	private int paddingLeft, paddingTop, paddingRight;
	private int width, height;
	private boolean showBackground, listenClick;
	private String title, centerText;
	private List<c> data = new ArrayList<c>();
	private float totalAngle = 360;
	/** Where the last drawing put the plot and the pie. */
	private final RectF plot = new RectF();
	private float cx, cy, radius;

	public a() {
		labelPaint.setTextAlign(Paint.Align.CENTER);
		centerPaint.setTextAlign(Paint.Align.CENTER);
	}

	/** Gaps kept free at the left, top (and bottom) and right. */
	public void a(int left, int top, int right) {
		paddingLeft = left;
		paddingTop = top;
		paddingRight = right;
	}

	/** Labels are always drawn inside their slices. */
	public void a(XEnum.SliceLabelStyle style) {
	}

	/** Paint of the slice labels. */
	public Paint j() {
		return labelPaint;
	}

	/** Paint of the background. */
	public Paint c() {
		return backgroundPaint;
	}

	/** Paint of the centre text. */
	public Paint e() {
		return centerPaint;
	}

	/** Slices can be clicked (from now on). */
	public void k() {
		listenClick = true;
	}

	public boolean l() {
		return listenClick;
	}

	/** A selected slice is always drawn pulled out; nothing to switch on. */
	public void m() {
	}

	/** The plain chart has no panning to switch off. */
	public void B() {
	}

	/** The plain chart has no zooming to switch off. */
	public void y() {
	}

	public m n() {
		return legend;
	}

	/** Fills the background with c()'s colour. */
	public void d() {
		showBackground = true;
	}

	/** The title is always drawn at the top left. */
	public void a(XEnum.VerticalAlign align) {
	}

	public void a(XEnum.HorizontalAlign align) {
	}

	public void b(String title) {
		this.title = title;
	}

	public CenterLabels b() {
		return centerLabels;
	}

	public void a(String centerText) {
		this.centerText = centerText;
	}

	/** Size of the chart. */
	public void d(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void a(List<c> data) {
		this.data = data;
	}

	public List<c> f() {
		return data;
	}

	/** How many degrees of the circle the slices fill (grows while the pie is animated). */
	public void a(float totalAngle) {
		this.totalAngle = totalAngle;
	}

	/** Whether the point lies in the plot area. */
	public boolean b(float x, float y) {
		return plot.contains(x, y);
	}

	/** The slice under the point, or null. */
	public org.xclcharts.c.a.a a(float x, float y) {
		float dx = x - cx, dy = y - cy;
		if (dx * dx + dy * dy > radius * radius) {
			return null;
		}
		double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 450) % 360;
		double sum = sum(), end = 0;
		for (int i = 0; i < data.size() && sum > 0; i++) {
			end += data.get(i).value / sum * totalAngle;
			if (angle < end) {
				return new org.xclcharts.c.a.a(i);
			}
		}
		return null;
	}

	private double sum() {
		double sum = 0;
		for (c slice : data) {
			sum += slice.value;
		}
		return sum;
	}

	/** Draws the chart. */
	public void c(Canvas canvas) {
		if (showBackground) {
			canvas.drawRect(0, 0, width, height, backgroundPaint);
		}
		float textSize = labelPaint.getTextSize();
		paint.setTextSize(textSize * 1.4f);
		paint.setColor(Color.BLACK);
		float top = paddingTop;
		if (title != null) {
			canvas.drawText(title, paddingLeft, top + paint.getTextSize(), paint);
			top += paint.getTextSize() * 1.5f;
		}
		float left = paddingLeft, right = width - paddingRight;
		paint.setTextSize(textSize);
		if (legend.show) {
			for (c slice : data) {
				right = Math.min(right, width - paddingRight - paint.measureText(slice.key) - textSize * 2);
			}
		}
		plot.set(left, top, right, height - paddingTop);
		cx = plot.centerX();
		cy = plot.centerY();
		radius = Math.max(0, Math.min(plot.width(), plot.height()) / 2 * 0.85f);

		double sum = sum();
		float start = -90;
		for (c slice : data) {
			float sweep = sum > 0 ? (float) (slice.value / sum * totalAngle) : 0;
			double middle = Math.toRadians(start + sweep / 2);
			float shift = slice.selected ? radius * 0.1f : 0;
			float x = cx + (float) Math.cos(middle) * shift, y = cy + (float) Math.sin(middle) * shift;
			paint.setColor(slice.color);
			canvas.drawArc(new RectF(x - radius, y - radius, x + radius, y + radius), start, sweep, true, paint);
			if (slice.label != null && sweep > 0) {
				canvas.drawText(slice.label, x + (float) Math.cos(middle) * radius * 0.75f,
						y + (float) Math.sin(middle) * radius * 0.75f + textSize / 3, labelPaint);
			}
			start += sweep;
		}
		paint.setColor(showBackground ? backgroundPaint.getColor() : Color.WHITE);
		canvas.drawCircle(cx, cy, radius * 0.5f, paint);
		if (centerText != null) {
			canvas.drawText(centerText, cx, cy + centerPaint.getTextSize() / 3, centerPaint);
		}
		if (centerLabels.top != null) {
			canvas.drawText(centerLabels.top, cx, cy - centerLabels.topPaint.getTextSize(), centerLabels.topPaint);
		}
		if (centerLabels.bottom != null) {
			canvas.drawText(centerLabels.bottom, cx, cy + centerLabels.bottomPaint.getTextSize() * 1.5f,
					centerLabels.bottomPaint);
		}

		if (legend.show) {
			float x = right, y = cy - data.size() * textSize * 1.5f / 2;
			for (c slice : data) {
				paint.setColor(slice.color);
				canvas.drawRect(x, y, x + textSize, y + textSize, paint);
				paint.setColor(Color.BLACK);
				canvas.drawText(slice.key, x + textSize * 1.5f, y + textSize * 0.9f, paint);
				y += textSize * 1.5f;
			}
		}
	}
}
