/*
 * Start-up screen that records device and app details in static AppConfig fields, starts
 * InitThread and then chooses how to sign in. If a SubToken extra is present, it asks URL_TOKEN
 * for credentials and logs in with them. Otherwise it logs in with stored credentials, enters as
 * the guest "游客" with a fixed menu list, or opens LoginActivity. Replies arrive in
 * onEventMainThread as NET_SUBTOKEN or NET_LOGIN events. A good login saves the user fields in
 * shared preferences and opens MainActivity; a failure shows a busy toast and finishes (token
 * path) or falls back to the login screen.
 */
package com.symeza.wangyoubao.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.KeyEvent;

import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.enums.EnumRequest;
import com.symeza.wangyoubao.app.enums.MyEvents;
import com.symeza.wangyoubao.app.respon.Login;
import com.symeza.wangyoubao.app.respon.SubToken;
import com.symeza.wangyoubao.app.task.InitThread;
import com.symeza.wangyoubao.util.gps.GpsHelper;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Locale;

// 加载应用信息，执行InitThread线程，判断登录（免登陆或自动登录）或跳转登录
public class LoadingActivity extends NetworkActivity {
	/**
	 * Comes from the "SubToken" extra and is null when that extra is absent, so every use checks
	 * for null as well as empty; a non-empty value selects the token path.
	 */
	private String subToken = "";

	private Context context;
	private TelephonyManager telephonyManager;

	/**
	 * Used for every failure on the token path: shows a network-busy toast and closes this screen.
	 */
	private void cancelRequests() {
		showCenterToast("网络繁忙,请稍候访问!");
		finish();
	}

	/**
	 * Passes the token on, when there is one, so LoginActivity receives it, and finishes so Back
	 * does not return here.
	 */
	private void goToLogin() {
		Intent intent = new Intent(context, LoginActivity.class);
		if (subToken != null && !subToken.isEmpty()) {
			intent.putExtra("SubToken", subToken);
		}
		startActivity(intent);
		finish();
	}

	/**
	 * Fills the static AppConfig fields read elsewhere. Android ID is upper-cased and reused as
	 * deviceId. If reading IMSI and IMEI throws SecurityException, those fields keep their
	 * previous values. The camera is opened briefly to read its maximum zoom; any exception marks
	 * it absent, and flash is looked for only after a successful open.
	 */
	private void loadDeviceInfo() {
		AppConfig.androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
		AppConfig.androidId = AppConfig.androidId.toUpperCase(Locale.getDefault());
		AppConfig.deviceId = AppConfig.androidId;
		try {
			AppConfig.imsi = telephonyManager.getSubscriberId();
			AppConfig.imei = telephonyManager.getDeviceId();
		} catch (SecurityException e) {
		}
		AppConfig.osVersion = Build.VERSION.RELEASE;
		AppConfig.phoneModel = Build.MODEL;
		AppConfig.sdkInt = Build.VERSION.SDK_INT;
		Display localDisplay = getWindowManager().getDefaultDisplay();
		AppConfig.screenWidth = localDisplay.getWidth();
		AppConfig.screenHeight = localDisplay.getHeight();
		AppConfig.gpsProviderState = GpsHelper.getProviderState(context);
		AppConfig.gpsEnabled = GpsHelper.isGpsEnabled(context);
		SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION); // 判断罗盘
		if (sensorList.size() > 0) {
			// Only ever set to true here, so a device without the sensor leaves the earlier value.
			AppConfig.hasOrientationSensor = true;
		}
		try {
			Camera camera = Camera.open();
			AppConfig.maxZoom = camera.getParameters().getMaxZoom();
			camera.release();
			AppConfig.hasCamera = true;
			FeatureInfo[] features = getPackageManager().getSystemAvailableFeatures();
			for (FeatureInfo fe : features) {
				if (PackageManager.FEATURE_CAMERA_FLASH.equals(fe.name)) {
					AppConfig.hasFlash = true;
					break;
				}
			}
		} catch (Exception e) { AppConfig.hasCamera = false; }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hello);
		AppConfig.appContext = this.getApplicationContext();
		context = this;
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		context.sendBroadcast(new Intent("com.ui.finish"));
		subToken = getIntent().getStringExtra("SubToken");
		loadDeviceInfo();

		try {
			// If the package lookup fails, the stack trace is printed and the version fields keep
			// their earlier values.
			AppConfig.versionName = context.getPackageManager().getPackageInfo(AppConfig.packageName, 0).versionName;
			AppConfig.versionCode = context.getPackageManager().getPackageInfo(AppConfig.packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Started without waiting; sign-in continues at once.
		new InitThread().start();

		// Token path: the preference flag is set to true and the token is URL-encoded onto
		// URL_TOKEN; the reply comes back as a NET_SUBTOKEN event.
		if (subToken != null && !subToken.isEmpty()) {
			SharedPreHandler.getShared(this).setBooleanShared(PrefKeys.getInstance().getSubTokenKey(), true);
			sendGetRequest("", getString(R.string.URL_TOKEN) + urlEncode(subToken), EnumRequest.NET_SUBTOKEN.toInt());
		} else {
			SharedPreHandler.getShared(this).setBooleanShared(PrefKeys.getInstance().getSubTokenKey(), false);
			// A stored value containing "gust0591" clears the stored login name.
			if (!getStoredValue().isEmpty() && getStoredValue().contains("gust0591")) {
				SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getLoginNameKey(), "");
			}

			// Auto-login runs only when the stored value, the password and the login id are all
			// non-empty; name and password are URL-encoded into URL_LOGIN.
			if (!getStoredValue().isEmpty() && !SharedPreHandler.getShared(this).getStringShared(PrefKeys.getInstance().getPasswordKey(), "").isEmpty()
				&& !SharedPreHandler.getShared(this).getStringShared(PrefKeys.getInstance().getLoginIdKey(), "").isEmpty()) {
				sendGetRequest(
					"",
					getString(R.string.URL_LOGIN)
						+ urlEncode(SharedPreHandler.getShared(this).getStringShared(PrefKeys.getInstance().getLoginNameKey(), "")) + "&password="
						+ urlEncode(SharedPreHandler.getShared(this).getStringShared(PrefKeys.getInstance().getPasswordKey(), "")),
					EnumRequest.NET_LOGIN.toInt());
			} else if (getStoredValue().equals("游客")) {
				// The guest path needs no network: it stores the guest name, a fixed menu id list
				// and an empty phone, then opens MainActivity.
				SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getLoginNameKey(), "游客");
				SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getMenuIdKey(), "12,1201,1202,13,1301,40");
				SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getPhoneKey(), "");
				startActivityMaybeFinish(MainActivity.class, true);
			} else {
				goToLogin();
			}

		}
	}

	@Override
	protected void onDestroy() {
		try {
			// Any error from unregistering is ignored so super.onDestroy still runs.
			EventBus.getDefault().unregister(this);
		} catch (Exception ignored) { }
		super.onDestroy();
	}

	/**
	 * EventBus delivers MyEvents to this method on the main thread, by its name.
	 */
	public void onEventMainThread(MyEvents responseEvent) {
		switch (responseEvent.getMode()) {
			case NETWORK:
				if (responseEvent.getType() == EnumRequest.NET_LOGIN.toInt()) {
					Login response = parseResponse(responseEvent.getObject().toString(), Login.class);
					if (response != null && response.isRs()) {
						SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getDepartKey(), response.getDatas().getDepart());
						SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getLoginIdKey(), response.getDatas().getLoginId());
						SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getMenuIdKey(), response.getDatas().getMenuId());
						SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getUsernameKey(), response.getDatas().getUsername());
						SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getPhoneKey(), response.getDatas().getPhone());
						// The login name is saved only on the token path; on the
						// stored-credentials path the name that was sent is already the stored
						// one.
						if (subToken != null && !subToken.isEmpty()) {
							SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getLoginNameKey(), response.getDatas().getLoginName());
						}
						startActivityMaybeFinish(MainActivity.class, true);
					} else {
						if (subToken != null && !subToken.isEmpty()) {
							cancelRequests();
						} else {
							goToLogin();
						}
					}
				} else if (responseEvent.getType() == EnumRequest.NET_SUBTOKEN.toInt()) {
					// Credentials from a good token reply are used at once for a NET_LOGIN
					// request. A bad reply or a parse exception ends with the busy toast.
					try {
						SubToken response = parseResponse(responseEvent.getObject().toString(), SubToken.class);
						if (response != null && response.isRs()) {
							sendGetRequest("", getString(R.string.URL_LOGIN) + urlEncode(response.getDatas().getLoginName()) + "&password=" + urlEncode(response.getDatas().getPassword()),
								EnumRequest.NET_LOGIN.toInt());
						} else {
							cancelRequests();
						}
					} catch (Exception e) {
						cancelRequests();
					}
				}
				break;
			case ERROR:
				// A network error during the token step finishes with the toast; any other error
				// sends the user to the login screen.
				if (responseEvent.getType() == EnumRequest.NET_SUBTOKEN.toInt()) {
					cancelRequests();
				} else {
					goToLogin();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Back is consumed, so the user cannot leave while loading.
			case KeyEvent.KEYCODE_BACK:
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
