package com.symeza.wangyoubao.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.bean.ProgressLoad;
import com.symeza.wangyoubao.app.service.UploadService;
import com.symeza.wangyoubao.view.time.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UploadActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private Intent lastServiceIntent() {
		Intent i = shadowOf(app).getNextStartedService();
		Intent last = i;
		while (i != null) {
			last = i;
			i = shadowOf(app).getNextStartedService();
		}
		assertEquals(UploadService.class.getName(), last.getComponent().getClassName());
		return last;
	}

	@After
	public void close() {
		Screens.closeAll();
	}

	@Test
	public void showsTheServicesProgressAndStopsIt() {
		UploadActivity a = Screens.open(UploadActivity.class);
		Intent settings = lastServiceIntent();
		assertEquals(103, settings.getIntExtra("TYPE", 0));
		assertEquals("22:00", settings.getStringExtra("startTime"));
		assertEquals("5:00", settings.getStringExtra("endTime"));
		assertTrue(settings.getBooleanExtra("isWifi", false));
		assertFalse(settings.getBooleanExtra("isAm", true));

		// what UploadTimerTask broadcasts each second
		app.sendBroadcast(new Intent("com.zwq.wyb.update").putExtra("data", new ProgressLoad(40, "照片1.jpg", 1, 3001, 7)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, a.uploadAdapter.getCount());
		assertEquals(View.VISIBLE, a.stopButton.getVisibility());
		assertEquals(View.GONE, a.emptyView.getVisibility());

		a.findViewById(R.id.upload_stop).performClick();
		assertEquals(1002, lastServiceIntent().getIntExtra("TYPE", 0));
		assertEquals(0, a.uploadAdapter.getCount());
		assertEquals(View.VISIBLE, a.emptyView.getVisibility());
	}

	@Test
	public void theTimeChosenOnTheWheelReachesTheService() {
		UploadSetActivity set = Screens.open(UploadSetActivity.class);
		set.findViewById(R.id.uploadset_time_set).performClick();
		set.findViewById(R.id.uploadset_time_set_start).performClick();
		assertEquals(View.VISIBLE, set.findViewById(R.id.wheel_layout_times).getVisibility());
		((WheelView) set.findViewById(R.id.wheel_time_year)).setSelectedIndex(7);
		((WheelView) set.findViewById(R.id.wheel_time_month)).setSelectedIndex(30);
		set.findViewById(R.id.wheel_time_btn).performClick();
		assertEquals("7:30", ((Button) set.findViewById(R.id.uploadset_time_set_start)).getText().toString());

		Screens.open(UploadActivity.class);
		Intent settings = lastServiceIntent();
		assertEquals("7:30", settings.getStringExtra("startTime"));
		assertTrue(settings.getBooleanExtra("isAm", false));
	}
}
