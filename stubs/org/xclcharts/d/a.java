// Stand-in for org.xclcharts.d.a, the chart renderer's base chart View (known only by this obfuscated name):
// draws through a(Canvas).
package org.xclcharts.d;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public abstract class a extends View {

	public a(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		a(canvas);
	}

	/** Draws the chart. */
	public abstract void a(Canvas canvas);
}
