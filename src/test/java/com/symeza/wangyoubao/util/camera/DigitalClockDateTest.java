package com.symeza.wangyoubao.util.camera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DigitalClockDateTest {
	@Test
	public void showsTheDateAndTimeEachSecond() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		DigitalClockDate clock = new DigitalClockDate(a);
		a.setContentView(clock);
		String today = new SimpleDateFormat("yyyy-MM-dd ").format(new Date());
		assertTrue(clock.getText().toString(), clock.getText().toString().matches(today + "\\d{1,2}:\\d{2}:\\d{2}"));

		// both tickers run each second; the date form is the one left showing
		clock.setText("");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(clock.getText().toString(), clock.getText().toString().startsWith(today));
	}
}
