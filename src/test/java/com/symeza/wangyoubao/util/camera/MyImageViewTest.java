package com.symeza.wangyoubao.util.camera;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyImageViewTest {
	@Test
	public void draggingTheLineMeasuresTheTilt() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		MyImageView still = new MyImageView(a);
		TextView label = new TextView(a);
		still.layout(0, 0, 400, 400);
		still.attachLabel(label);
		assertEquals("下倾角：0°", label.getText().toString());

		long t = SystemClock.uptimeMillis();
		still.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
		still.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 100, 0));
		assertEquals("下倾角：45.00°", label.getText().toString());
		still.setTilt(-30);
		assertEquals("下倾角：-30.00°(手动)", label.getText().toString());
		// the still with its line is drawn into the saved photo
		still.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
	}
}
