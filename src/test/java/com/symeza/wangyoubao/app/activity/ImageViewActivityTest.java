package com.symeza.wangyoubao.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.symeza.wangyoubao.R;

import java.io.File;
import java.awt.image.BufferedImage;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void close() {
		Screens.closeAll();
	}

	private static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void dragsThePhotoAndClosesOnATap() throws Exception {
		File photo = tmp.newFile("5004-1.jpg");
		ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		// as RWEditDetailActivity opens a site photo
		Intent start = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class).putExtra("url", photo.getPath());
		ImageViewActivity a = Screens.open(ImageViewActivity.class, start);
		assertEquals(800, a.bitmap.getWidth()); // sampled down to about 640 wide

		View image = a.findViewById(R.id.backgroundLayer);
		Matrix before = new Matrix(a.imageMatrix);
		touch(image, MotionEvent.ACTION_DOWN, 100, 100);
		touch(image, MotionEvent.ACTION_MOVE, 100, 160);
		touch(image, MotionEvent.ACTION_MOVE, 100, 260);
		assertEquals(a.imageMatrix, ((ImageView) image).getImageMatrix()); // shown as centred
		touch(image, MotionEvent.ACTION_UP, 100, 260);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertNotEquals(before, a.imageMatrix);
		assertFalse(a.isFinishing());

		touch(image, MotionEvent.ACTION_DOWN, 100, 100);
		touch(image, MotionEvent.ACTION_UP, 100, 100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(a.isFinishing());
	}
}
