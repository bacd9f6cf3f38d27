package com.symeza.wangyoubao.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.view.holocolorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogTest {
	@Test
	public void theColourPickedOnTheRingIsReportedAndPainted() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		View swatch = new View(a);
		a.setContentView(swatch);
		final int[] got = new int[2];
		ColorPickerDialog dialog = ColorPickerDialog.getInstance();
		dialog.show(a, swatch, 0xff00ff00, 3, (position, colour) -> {
			got[0] = position;
			got[1] = colour;
		});
		assertTrue(dialog.popupWindow.isShowing());
		View popup = dialog.popupWindow.getContentView();
		ColorPicker ring = (ColorPicker) popup.findViewById(R.id.popup_color_picker);
		ring.layout(0, 0, 200, 200);
		long t = SystemClock.uptimeMillis();
		ring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 195, 100, 0)); // hue 0: red

		popup.findViewById(R.id.popup_color_btn_ok).performClick();
		assertEquals(3, got[0]);
		assertEquals(0xffff0000, got[1]);
		assertEquals(0xffff0000, ((ColorDrawable) swatch.getBackground()).getColor());
		assertFalse(dialog.popupWindow.isShowing());

		// Shown again from another screen, the popup is built on that screen.
		Activity b = Robolectric.buildActivity(Activity.class).setup().get();
		View other = new View(b);
		b.setContentView(other);
		dialog.show(b, other, 0xff00ff00, 3, (position, colour) -> {});
		assertEquals(b, dialog.popupWindow.getContentView().getContext());
	}
}
