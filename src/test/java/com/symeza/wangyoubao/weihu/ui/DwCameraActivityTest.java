package com.symeza.wangyoubao.weihu.ui;

import static com.symeza.wangyoubao.TestSteps.sendFix;
import static com.symeza.wangyoubao.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.bean.DwBitmapInfo;
import com.symeza.wangyoubao.app.enums.ModeEnum;
import com.symeza.wangyoubao.app.enums.MyEvents;
import com.symeza.wangyoubao.app.db.DatabaseManager;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;

/** The RRU camera with its watermark, GPS guard, azimuth and hand-back of the measured angle. */
@RunWith(RobolectricTestRunner.class)
public class DwCameraActivityTest {
	private Context app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		AppConfig.appContext = app;
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	/** Opens the camera as GcxjFragment.takePhoto does, with a GPS fix already in. */
	private DwCameraActivity open(int type) {
		DwBitmapInfo info = new DwBitmapInfo();
		info.setEnb(654321);
		info.setRruId(2);
		info.setLastId(7);
		info.setHeight("35");
		info.setTitle("测试站");
		info.setType(type);
		info.setPath(app.getCacheDir() + "/dw");
		info.setName("654321-2-" + (type == 1 ? "方位角" : "下倾角") + ".jpg");
		Intent intent = new Intent(app, DwCameraActivity.class).putExtra("data", info).putExtra("isType", 1);
		DwCameraActivity a = Robolectric.buildActivity(DwCameraActivity.class, intent).setup().get();
		sendFix(26.08, 119.3);
		return a;
	}

	private static void shootAndSave(DwCameraActivity a) {
		a.onBtnListener(a.findViewById(R.id.button_camera));
		new CameraCallback(a).onBitmapReady(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));
		a.onBtnListener(a.findViewById(R.id.camera_btn_save));
	}

	private static void waitForRow(int type) throws Exception {
		waitFor(() -> DatabaseManager.getInstance().getDwBitmapInfosByLastId(AppConfig.appContext, 7).size() > 0);
		assertEquals(type, DatabaseManager.getInstance().getDwBitmapInfosByLastId(AppConfig.appContext, 7).get(0).getType());
	}

	@Test
	public void azimuthPhotoIsSavedWithItsMeasurement() throws Exception {
		DwCameraActivity a = open(1);
		assertEquals(View.GONE, a.findViewById(R.id.gps_state).getVisibility());
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION)).setValues(new float[] { 123.9f, 0, 0 }).build());
		assertEquals("RRU：2\n挂高：35米\n方位角：123°", a.azimuthText.getText().toString());

		shootAndSave(a);
		assertTrue(new File(app.getCacheDir() + "/dw/654321-2-方位角.jpg").isFile());
		waitForRow(1);
		SharedPreHandler prefs = SharedPreHandler.getShared(a);
		assertEquals(2, prefs.getIntShared(PrefKeys.getInstance().getCameraRruidKey(), -1));
		assertEquals(1, prefs.getIntShared(PrefKeys.getInstance().getGcxjCameraKey(), 0));
		assertEquals("123", prefs.getStringShared(PrefKeys.getInstance().getGcxjValueKey(), ""));
		assertEquals(101, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}

	@Test
	public void gpsGuardAndDowntiltHandBack() throws Exception {
		DwCameraActivity a = open(2);
		// Without a GPS fix the shutter is refused.
		a.gpsStateButton.setVisibility(View.VISIBLE);
		a.onBtnListener(a.findViewById(R.id.button_camera));
		assertEquals(View.VISIBLE, a.cameraButton.getVisibility());
		a.gpsStateButton.setVisibility(View.GONE);

		// The downtilt typed in the remarks popup is what goes back as the measured value.
		a.onBtnListener(a.findViewById(R.id.button_camera));
		new CameraCallback(a).onBitmapReady(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));
		EventBus.getDefault().post(new MyEvents(ModeEnum.MYDIALOG, 1, new String[] { "塔顶", "6.5" }));
		shadowOf(Looper.getMainLooper()).idle();
		a.onBtnListener(a.findViewById(R.id.camera_btn_save));
		waitForRow(2);
		assertEquals(2, SharedPreHandler.getShared(a).getIntShared(PrefKeys.getInstance().getGcxjCameraKey(), 0));
		assertEquals(6.5, Double.parseDouble(
				SharedPreHandler.getShared(a).getStringShared(PrefKeys.getInstance().getGcxjValueKey(), "")), 0.01);
	}
}
