/*
 * View that draws a text message on a dark box, rotated about the canvas centre by the preview's
 * uiRotation. Sizes are given in dp and converted to pixels, and the box sits 32 dp below centre
 * with 14 dp of padding around the measured text bounds. ToastTask uses it as a toast's content
 * view.
 */
package com.symeza.wangyoubao.util.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

//按界面旋转角度绘制提示文字
final class RotatedLabelView extends View
{
    private String text;
    private Paint textPaint;
    private Rect textBounds;
    private Rect backgroundRect;
    final CameraPreview preview;
    
    public RotatedLabelView(final CameraPreview preview, final String text, final Context context) {
        super(context);
        this.text = "";
        this.textPaint = new Paint();
        this.textBounds = new Rect();
        this.backgroundRect = new Rect();
        this.preview = preview;
        this.text = text;
    }
    
    @Override
    protected final void onDraw(final Canvas canvas) {
        final float density = this.getResources().getDisplayMetrics().density;
        // 14 dp text with +0.5 for rounding, e.g. density 3.0 gives a size of 42.5; the int casts
        // below truncate that to 42.
        this.textPaint.setTextSize(14.0f * density + 0.5f);
        // -16777216 is opaque black; the shadow is offset one pixel downward with a one-pixel
        // radius.
        this.textPaint.setShadowLayer(1.0f, 0.0f, 1.0f, -16777216);
        // Bounds are measured relative to the baseline, so top is usually negative and bottom is
        // near zero.
        this.textPaint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
        final int padding = (int)(14.0f * density + 0.5f);
        final int offsetY = (int)(density * 32.0f + 0.5f);
        // Save and restore keep the rotation from carrying over to later drawing on the canvas.
        canvas.save();
        canvas.rotate(this.preview.uiRotation, canvas.getWidth() / 2, canvas.getHeight() / 2);
        // The box spans the text's ink extent plus padding on each side, because the text is drawn
        // starting at centre minus half its width. Example: at density 2 on a 400×200 canvas, with
        // text bounds 0..100 and -20..5, left is 200-50+0-28 = 122 and right is 278.
        this.backgroundRect.left = canvas.getWidth() / 2 - this.textBounds.width() / 2 + this.textBounds.left - padding;
        // Continuing that example with a 64-pixel offset, top is 100-20-28+64 = 116 and bottom is
        // 28+105+64 = 197, around the baseline at 164.
        this.backgroundRect.top = canvas.getHeight() / 2 + this.textBounds.top - padding + offsetY;
        this.backgroundRect.right = canvas.getWidth() / 2 - this.textBounds.width() / 2 + this.textBounds.right + padding;
        this.backgroundRect.bottom = padding + (canvas.getHeight() / 2 + this.textBounds.bottom) + offsetY;
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setColor(Color.rgb(75, 75, 75));
        canvas.drawRect((float)this.backgroundRect.left, (float)this.backgroundRect.top, (float)this.backgroundRect.right, (float)this.backgroundRect.bottom, this.textPaint);
        this.textPaint.setStyle(Paint.Style.STROKE);
        this.textPaint.setColor(Color.rgb(150, 150, 150));
        // Only the top and left edges get the lighter outline.
        canvas.drawLine((float)this.backgroundRect.left, (float)this.backgroundRect.top, (float)this.backgroundRect.right, (float)this.backgroundRect.top, this.textPaint);
        canvas.drawLine((float)this.backgroundRect.left, (float)this.backgroundRect.top, (float)this.backgroundRect.left, (float)this.backgroundRect.bottom, this.textPaint);
        // The paint is shared by all three draws and by later onDraw calls, so the fill style must
        // be set back here.
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setColor(Color.WHITE);
        canvas.drawText(this.text, canvas.getWidth() / 2 - this.textBounds.width() / 2, canvas.getHeight() / 2 + offsetY, this.textPaint);
        canvas.restore();
    }
}
