/*
 * Image view that draws a yellow line from its centre and reports the line's angle as a tilt (下倾角)
 * label. setTilt places the line end from a given angle, while dragging places the end at the
 * finger and computes the angle back from it; both write the formatted angle to the label and
 * redraw. attachLabel must be called first, since it supplies the TextView and creates the paint,
 * and no line is drawn or dragged until the paint exists. hideLine and showLine toggle drawing and
 * dragging without touching the stored end point.
 */
package com.symeza.wangyoubao.util.camera;

import android.graphics.Color;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;

public class MyImageView extends ImageView
{
    private TextView label;
    private Paint paint;
    private float centerX;
    private float centerY;
    public float endX;
    public float endY;
    /**
     * Gates both drawing and drag updates; starts true.
     */
    private boolean lineVisible;
    /**
     * Last formatted angle, null until setTilt or a drag computes one.
     */
    private String angleText;
    /**
     * Two decimals with at least one integer digit, e.g. 45 becomes 45.00 and -3.14159 becomes
     * -3.14.
     */
    private DecimalFormat formatter;
    private double angle;
    
    public MyImageView(final Context context) {
        super(context);
        this.paint = null;
        this.lineVisible = true;
        this.formatter = new DecimalFormat("##0.00");
    }
    
    public MyImageView(final Context context, final AttributeSet set) {
        super(context, set);
        this.paint = null;
        this.lineVisible = true;
        this.formatter = new DecimalFormat("##0.00");
    }
    
    public MyImageView(final Context context, final AttributeSet set, final int defStyle) {
        super(context, set, defStyle);
        this.paint = null;
        this.lineVisible = true;
        this.formatter = new DecimalFormat("##0.00");
    }
    
    public final void showLine() {
        this.lineVisible = true;
    }
    
    /**
     * 0 points straight up and positive values turn right, reaching horizontal at 90; negative
     * values are measured from straight down, so -30 points 30° right of straight down and -90 is
     * also horizontal.
     */
    public final void setTilt(final double angle) {
        // The centre is recomputed from the current size on each call with integer halving, e.g. a
        // width of 101 gives 50.
        this.centerX = this.getWidth() / 2;
        this.centerY = this.getHeight() / 2;
        float radians;
        if (angle >= 0.0) {
            radians = (float)((90.0 - angle) * 3.141592653589793 / 180.0);
        }
        else {
            radians = (float)((-angle - 90.0) * 3.141592653589793 / 180.0);
        }
        // The line is 40% of the width, truncated to an int, e.g. 400 pixels on a 1000-pixel view.
        final int length = (int)(this.getWidth() * 0.4);
        this.endX = (float)(this.centerX + Math.cos(radians) * length);
        this.endY = (float)(this.centerY - length * Math.sin(radians));
        this.angleText = this.formatter.format(angle);
        this.label.setText("下倾角：" + this.angleText + "°(手动)");
        this.invalidate();
    }
    
    /**
     * The paint is created only once; later calls just swap the label and reset its text to 0°,
     * leaving the stored angle and end point as they were.
     */
    public final void attachLabel(final TextView label) {
        this.label = label;
        if (this.paint == null) {
            this.paint = new Paint();
            this.paint.setColor(Color.YELLOW);
            this.paint.setStrokeWidth(3.0f);
            this.paint.setAntiAlias(true);
            this.paint.setDither(true);
        }
        this.label.setText("下倾角：0°");
        this.invalidate();
    }
    
    public final void hideLine() {
        this.lineVisible = false;
        this.invalidate();
    }
    
    public final String getAngleText() {
        return this.angleText;
    }
    
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Before attachLabel the paint is null, so nothing is drawn; centre and end both start at
        // 0,0, so a line shows only after setTilt or a drag.
        if (this.paint != null && this.lineVisible) {
            canvas.drawLine(this.centerX, this.centerY, this.endX, this.endY, this.paint);
        }
        canvas.restore();
    }
    
    /**
     * Returns true for every event, so the view keeps receiving the move events of a gesture after
     * the down event.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        // Action 0 (ACTION_DOWN) only re-centres; action 2 (ACTION_MOVE) moves the end point to
        // the finger.
        if (motionEvent.getAction() == 0) {
            this.centerX = this.getWidth() / 2;
            this.centerY = this.getHeight() / 2;
        }
        else if (motionEvent.getAction() == 2 && this.paint != null && this.lineVisible) {
            this.endX = motionEvent.getX();
            this.endY = motionEvent.getY();
            if (this.label != null) {
                // The left side mirrors the right: a point 30° from straight up gives 30 on either
                // side, and one 30° from straight down gives -30.
                if (this.endX <= this.centerX) {
                    if (this.endY >= this.centerY) {
                        // Down-left case: for an end 50 left and 86.6 below the centre, the ratio
                        // is -86.6/-50 = 1.732, atan is 60°, and the angle is -(90 - 60) = -30.
                        this.angle = 0.0 - (90.0 - Math.atan((this.centerY - this.endY) / (this.endX - this.centerX)) / 3.141592653589793 * 180.0);
                    }
                    else {
                        this.angle = Math.atan((this.centerY - this.endY) / (this.endX - this.centerX)) / 3.141592653589793 * 180.0 + 90.0;
                    }
                }
                else if (this.endY >= this.centerY) {
                    this.angle = 0.0 - (Math.atan((this.centerY - this.endY) / (this.endX - this.centerX)) / 3.141592653589793 * 180.0 + 90.0);
                }
                else {
                    // Up-right case: for an end 50 right and 86.6 above the centre, atan(86.6/50)
                    // is 60°, giving 90 - 60 = 30, the same angle setTilt(30) draws.
                    this.angle = 90.0 - Math.atan((this.centerY - this.endY) / (this.endX - this.centerX)) / 3.141592653589793 * 180.0;
                }
                this.angleText = this.formatter.format(this.angle);
                // Unlike setTilt, the label text here has no (手动) suffix.
                this.label.setText("下倾角：" + this.angleText + '°');
            }
            this.invalidate();
        }
        return true;
    }
}
