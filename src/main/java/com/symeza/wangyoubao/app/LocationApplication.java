/*
 * Sets up process-wide services when the app starts and holds state that other components reach
 * through the application object. onCreate does the setup in order: it initializes the Baidu map
 * SDK, creates a location client with its listener, a geofence client and the vibrator, and
 * configures the shared image loader. It then makes the crash handler the default handler for
 * uncaught exceptions and registers a receiver for screen and airplane-mode broadcasts. The public
 * client fields stay null until onCreate has run. onTerminate stops the two background services
 * and the location client.
 */
package com.symeza.wangyoubao.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Vibrator;
import android.widget.TextView;

import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.eric.soft.service.ServiceCellInfo;
import com.symeza.wangyoubao.app.config.CrashHandler;
import com.symeza.wangyoubao.app.service.BDGPSService;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

@SuppressWarnings("all")
public class LocationApplication extends Application {

	/**
	 * Only written through setEnabled and read through isEnabled; nothing else in this class acts
	 * on it.
	 */
	private boolean enabled;

	public LocationClient locationClient = null;
	public LocationListener locationListener = null;
	public GeofenceClient geofenceClient;
	public Vibrator vibrator;

	/**
	 * Built when the field is initialized, but it receives nothing until onCreate registers it.
	 */
	private BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

	/**
	 * Assigned from outside and may be null; setStatusText treats null as "no view to update".
	 */
	public TextView statusView;

	public final void setStatusText(String content) {

		// Any exception from setText, such as one thrown when this is called off the main thread,
		// is printed and not passed to the caller.
		try {
			if (statusView != null) {
				statusView.setText(content);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void setEnabled(boolean enabled) {

		this.enabled = enabled;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	@Override
	public void onCreate() {

		super.onCreate();
		// Runs before any Baidu client below is created.
		SDKInitializer.initialize(this);

		locationClient = new LocationClient(getApplicationContext());
		locationListener = new LocationListener(this);
		locationClient.registerLocationListener(locationListener);

		geofenceClient = new GeofenceClient(getApplicationContext());

		vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);

		// Worker threads run at NORM_PRIORITY - 2 (5 - 2 = 3). The disk cache holds 50 * 1024 *
		// 1024 = 52,428,800 bytes under MD5-named files. LIFO loads the most recently requested
		// image first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				// 50 Mb
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);

		CrashHandler crashHandler = CrashHandler.getInstance();
		// The handler gets its context before it is installed, so it already has one when the
		// first uncaught exception arrives.
		crashHandler.setContext(this);
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);

		// register screenReceiver
		final IntentFilter screenFilter = new IntentFilter();
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenFilter.addAction(Intent.ACTION_SCREEN_ON);
		screenFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		// Screen on and off broadcasts reach only receivers registered at runtime, so this
		// registration is what makes ScreenStateReceiver work.
		registerReceiver(screenReceiver, screenFilter);

	}

	@Override
	public void onTerminate() {

		// Android calls onTerminate only in emulated processes, so on devices the services and
		// client are stopped elsewhere or not at all.
		stopService(new Intent(this, ServiceCellInfo.class));
		stopService(new Intent(this, BDGPSService.class));

		if (locationClient != null) {
			locationClient.stop();
		}

		super.onTerminate();
	}
}
