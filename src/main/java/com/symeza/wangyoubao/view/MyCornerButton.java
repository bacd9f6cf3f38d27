package com.symeza.wangyoubao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Clips the image to a rounded rectangle. It draws a white rounded rect, then composites the view
 * onto it with SRC_IN.
 */
public class MyCornerButton extends ImageView {

	private final RectF bounds = new RectF();

	/**
	 * round corner size = 3dp
	 **/
	private float cornerRadius = 3f;// 3 px * display density(HDPI = 1.5f, XHDPI = 2f)

	private final Paint maskPaint = new Paint();
	private final Paint fillPaint = new Paint();

	public MyCornerButton(Context context) {
		super(context);
		initPaints();
	}

	public MyCornerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	private void initPaints() {
		// enable anti-aliasing
		maskPaint.setAntiAlias(true);
		// set the transfer mode to allow a path to be draw, and intersect with the dst
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		fillPaint.setAntiAlias(true);
		// #FFFFFFFF color
		fillPaint.setColor(0xffffffff);
		
		cornerRadius = cornerRadius * getResources().getDisplayMetrics().density;
	}

	@Override
	public void draw(Canvas canvas) {
		// create Paint Layer1 & Layer2

		// stage Layer1
		canvas.saveLayer(bounds, fillPaint, Canvas.ALL_SAVE_FLAG);
		canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);

		// stage Layer2
		canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
		// Everything the ImageView draws lands in the masked layer.
		super.draw(canvas);

		// restore
		canvas.restore();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

		super.onLayout(changed, left, top, right, bottom);

		int w = getWidth();
		int h = getHeight();
		// Until the first layout, bounds is empty, so draw has no area to show.
		bounds.set(0, 0, w, h);
	}

}
