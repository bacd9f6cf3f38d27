/*
 * Unbound background service that drives a Baidu LocationClient. onCreate builds the client,
 * registers a GpsLocationListener bound to this service, sets a 5000 ms span and starts locating.
 * onStartCommand may change the span according to the intent's type and saves the user login if it
 * is absent. onDestroy blanks the stored longitude, latitude and type preferences and stops the
 * client.
 */
package com.symeza.wangyoubao.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.volley.util.SharedPreHandler;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.util.gps.LocationBean;
import com.symeza.wangyoubao.util.log.DebugLog;

public class BDGPSService extends Service {
	private LocationClient locationClient;
	private LocationClientOption locationOption;
	/**
	 * Static and protected, so a single instance is shared within the package; onCreate replaces
	 * it with a new LocationBean.
	 */
	protected static LocationBean currentLocation;
	public GpsLocationListener listener;

	/**
	 * Builds the option only once, with high accuracy and gcj02 coordinates; each later call
	 * changes only the span and re-applies it. locationClient must already be assigned, so this
	 * cannot run before onCreate.
	 */
	private void updateScanSpan(int span) {
		if (locationOption == null) {
			locationOption = new LocationClientOption();
			locationOption
					.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			locationOption.setCoorType("gcj02");
		}
		locationOption.setScanSpan(span);
		locationClient.setLocOption(locationOption);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		DebugLog.debug("GPSService", "Create Service");
		currentLocation = new LocationBean();
		locationClient = new LocationClient(getApplicationContext());
		listener = new GpsLocationListener(this);
		locationClient.registerLocationListener(listener);
		updateScanSpan(5000);
		locationClient.start();
		DebugLog.debug("GPSService", "start====================");
	}

	@Override
	public void onDestroy() {
		// Writes empty strings to the three GPS keys so that readers of the preferences find no
		// position left over from before the service stopped.
		SharedPreHandler.getShared(this).setStrShared(
				PrefKeys.getInstance().getLonGpsKey(), "");
		SharedPreHandler.getShared(this).setStrShared(
				PrefKeys.getInstance().getLatGpsKey(), "");
		SharedPreHandler.getShared(this).setStrShared(
				PrefKeys.getInstance().getTypeGpsKey(), "");
		DebugLog.debug("GPSService", "Destroy Service");
		locationClient.stop();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// If the intent is null, getIntExtra throws and the catch absorbs it, so the span stays as
		// it was and saveUserLoginIfAbsent is skipped. For example, type 1 sets a 1000 ms span.
		try {
			// 按类型设置定位间隔，其他类型保持原设置
			switch (intent.getIntExtra("type", 0)) {
			case 0:
				updateScanSpan(5000);
				break;
			case 1:
				updateScanSpan(1000);
				break;
			case 2:
				updateScanSpan(3000);
				break;
			default:
				break;
			}
			DatabaseManager.getInstance().saveUserLoginIfAbsent(this);
			DebugLog.debug("GPSService", "Start Service");
		} catch (Exception e) {
			// 忽略启动时的异常
		}
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}
}
