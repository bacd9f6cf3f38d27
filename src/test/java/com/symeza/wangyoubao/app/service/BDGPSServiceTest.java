package com.symeza.wangyoubao.app.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.util.gps.LocationBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class BDGPSServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void eachFixIsStoredAndBroadcastInWgs84() {
		SharedPreHandler p = SharedPreHandler.getShared(app);
		p.setStrShared(PrefKeys.getLoginIdKey(), "1001");
		final List<LocationBean> fixes = new ArrayList<LocationBean>();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				fixes.add((LocationBean) intent.getSerializableExtra("location"));
			}
		}, new IntentFilter(AppConfig.packageName + ".GPSInfoService"));
		// as MainActivity starts it
		ServiceController<BDGPSService> c = Robolectric.buildService(BDGPSService.class).create().startCommand(0, 1);
		assertEquals("1001", DatabaseManager.getInstance().getAllUserLogins(app).get(0).getUserId());

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(26.074508);
		fix.setLongitude(119.296494);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, fixes.size());
		assertEquals("gps", fixes.get(0).Provider);
		assertEquals(119.296494, fixes.get(0).Longitude, 0.0001); // back from GCJ-02, which is some 500 m off
		assertEquals("gps", p.getStringShared(PrefKeys.getTypeGpsKey(), ""));
		assertEquals(26.074508, Double.parseDouble(p.getStringShared(PrefKeys.getLatGpsKey(), "")), 0.0001);

		c.destroy();
		assertEquals("", p.getStringShared(PrefKeys.getLatGpsKey(), "x"));
	}
}
