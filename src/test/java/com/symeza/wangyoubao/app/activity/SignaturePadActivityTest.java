package com.symeza.wangyoubao.app.activity;

import static com.symeza.wangyoubao.TestSteps.sendFix;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.symeza.wangyoubao.ruwang.check.StationCheckDb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignaturePadActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private static void sign(SignaturePadActivity a) {
		a.signaturePad.layout(0, 0, 400, 200);
		long t = SystemClock.uptimeMillis();
		float[][] points = { { 20, 20 }, { 80, 60 }, { 160, 120 }, { 240, 90 } };
		for (int i = 0; i < points.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			a.signaturePad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, points[i][0], points[i][1], 0));
		}
	}

	@Test
	public void savesTheBuildersSignatureOnTheForm() {
		Map<String, Object> form = new HashMap<String, Object>();
		form.put("enb", 3001);
		form.put("name", "鼓楼站");
		form.put("hasRoom", true);
		form.put("type", 0);
		form.put("RRUList", new ArrayList<String>());
		StationCheckDb.saveForm(app, form);

		Intent start = new Intent(app, SignaturePadActivity.class).putExtra("type", 1).putExtra("enbId", 3001).putExtra("isGps", true);
		ActivityController<SignaturePadActivity> c = Robolectric.buildActivity(SignaturePadActivity.class, start).setup();
		SignaturePadActivity a = c.get();
		a.signatureLayout.layout(0, 0, 400, 300);
		assertFalse(a.saveButton.isEnabled());
		sign(a);
		assertTrue(a.saveButton.isEnabled());

		// no fix yet: the signature is refused
		a.saveButton.performClick();
		assertFalse(a.isFinishing());
		assertEquals("未能定位到经纬度,请确保GPS或网络开启?", ShadowToast.getTextOfLatestToast());

		// the fix as GpsLocationListener broadcasts it
		sendFix(26.074508, 119.296494);
		assertEquals("经度:119.296494\n纬度:26.074508", a.signatureText.getText().toString());

		a.saveButton.performClick();
		ShadowActivity shadow = shadowOf(a);
		assertEquals(101, shadow.getResultCode());
		byte[] jpeg = shadow.getResultIntent().getByteArrayExtra("bytes");
		assertEquals(1, shadow.getResultIntent().getIntExtra("type", 0));
		assertArrayEquals(jpeg, StationCheckDb.getForm(app, 3001).getJiansheSign());
		assertEquals(null, StationCheckDb.getForm(app, 3001).getWeihuSign());
	}

	@Test
	public void clearingDisablesTheButtons() {
		SignaturePadActivity a = Robolectric.buildActivity(SignaturePadActivity.class).setup().get();
		sign(a);
		assertTrue(a.clearButton.isEnabled());
		a.clearButton.performClick();
		assertFalse(a.clearButton.isEnabled());
		assertFalse(a.saveButton.isEnabled());
	}
}
