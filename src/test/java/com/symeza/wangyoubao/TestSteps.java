package com.symeza.wangyoubao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.util.gps.LocationBean;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** Steps shared by the tests: waiting for the app's background work, and a GPS fix. */
public final class TestSteps {
	private TestSteps() {
	}

	/** Runs the main looper until done holds, for up to 20 s; fails if it never does. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 800 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue(done.call());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A fix as GpsLocationListener broadcasts it. */
	public static void sendFix(double lat, double lon) {
		LocationBean bean = new LocationBean();
		bean.Latitude = lat;
		bean.Longitude = lon;
		bean.Provider = "gps";
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(AppConfig.packageName + ".GPSInfoService").putExtra("location", bean));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
