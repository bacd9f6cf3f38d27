// Stand-in for com.polites.android.GestureImageView, a zoomable ImageView: a plain ImageView that shows its
// picture enlarged by the set multiple; the gesture options are kept but no gestures are handled.
package com.polites.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GestureImageView extends ImageView {

	private boolean doubleClick;
	private boolean tensile;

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
		this.doubleClick = doubleClick;
	}

	/** Whether dragging past an edge is to spring back. */
	public void setTensile(boolean tensile) {
		this.tensile = tensile;
	}
}
