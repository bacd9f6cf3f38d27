// Stand-in for com.polites.android.GestureImageView, a zoomable ImageView: a plain ImageView that shows its
// picture enlarged by the set multiple; it handles no gestures, so their options do nothing.
package com.polites.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GestureImageView extends ImageView {

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the picture at multiple times its size, around the view's centre. */
	public void setMultiple(float multiple) {
		setScaleX(multiple);
		setScaleY(multiple);
	}

	/** Whether a double tap is to zoom. */
	public void setDoubleClick(boolean doubleClick) {
	}

	/** Whether dragging past an edge is to spring back. */
	public void setTensile(boolean tensile) {
	}
}
