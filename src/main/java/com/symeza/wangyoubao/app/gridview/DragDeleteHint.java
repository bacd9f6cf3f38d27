/*
 * Draws a partly transparent black strip with a delete icon at its left edge and centred text
 * telling the user to drag here to delete. show() and hide() only flip a flag and invalidate the
 * view. onDraw then uses white text and the plain icon while the flag is set, and red text with a
 * red-tinted icon once it is cleared. The icon is decoded and scaled to the view's height on the
 * first draw and reused after that.
 */
package com.symeza.wangyoubao.app.gridview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import com.symeza.wangyoubao.R;

/** 网格视图:提示视图 */
public final class DragDeleteHint extends View {

	public DragDeleteHint(Context context) {
		super(context);
		discardPaint.setColor(0xFFFFFFFF);
		warningPaint = createTextPaint();
		warningPaint.setColor(0xFFFF0000);
		highlightPaint = createBitmapPaint();
		warningHighlightPaint = createBitmapPaint();
		// The multiplier 0xFFFF0000 keeps red and zeroes green, and the add value 1 only lifts
		// blue by one step, so the icon turns red.
		warningHighlightPaint.setColorFilter(new LightingColorFilter(0xFFFF0000, 1));
		setBackgroundColor(0xFF000000);
		// An alpha of 200 out of 255 lets content behind the black background show through
		// slightly.
		getBackground().setAlpha(200);
	}


	private Bitmap discardIcon;
	private boolean visible = true;
	private Rect textBounds = new Rect();

	private Paint discardPaint = createTextPaint();
	private Paint warningPaint;
	private Paint highlightPaint;
	private Paint warningHighlightPaint;

	private static Paint createTextPaint() {
		Paint result = new Paint(Paint.ANTI_ALIAS_FLAG);
		result.setStyle(Paint.Style.FILL);
		result.setTextAlign(Paint.Align.CENTER);
		result.setTypeface(Typeface.DEFAULT_BOLD);
		return result;
	}

	private static Paint createBitmapPaint() {
		Paint result = new Paint();
		result.setAntiAlias(true);
		result.setFilterBitmap(true);
		result.setDither(true);
		return result;
	}

	public void hide() {
		visible = false;
		invalidate();
	}

	public void show() {
		visible = true;
		invalidate();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int h = getMeasuredHeight();
		int w = getMeasuredWidth();
		
		// The icon is built here and not in the constructor because the measured height is only
		// known after layout; it is a square whose side equals that height.
		if (discardIcon == null) {
			int size = getMeasuredHeight();
			Bitmap source = BitmapFactory.decodeResource(getResources(), R.drawable.content_discard);
			Bitmap b = Bitmap.createScaledBitmap(source, size, size, true);
			// The full-size source is released once the scaled copy exists, except in the layout
			// editor.
			if (source != null && !isInEditMode())
				source.recycle();
			invalidate();
			discardIcon = b;
		}
		String text = "拖动到此删除";
		discardPaint.getTextBounds(text, 0, text.length(), textBounds);

		int x = (w) / 2;
		// y is the text baseline: with h = 80 and a text height of 20 it is (80 - 20) / 2 + 2 =
		// 32.
		int y = (h - textBounds.height()) / 2 + 2;
		// The text size is three eighths of the height, so an 80 px strip gets 30 px text.
		int size = (h * 3) / 8;
		
		if (visible) {
			this.discardPaint.setTextSize(size);
			canvas.drawText(text, x, y, this.discardPaint);
			canvas.drawBitmap(discardIcon, 0, 0, this.highlightPaint);
		} else {
			this.warningPaint.setTextSize(size);
			canvas.drawText(text, x, y, this.warningPaint);
			canvas.drawBitmap(discardIcon, 0, 0, this.warningHighlightPaint);
		}
	}
}
