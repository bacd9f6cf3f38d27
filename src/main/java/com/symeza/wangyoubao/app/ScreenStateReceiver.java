/*
 * Handles the broadcasts that LocationApplication registers it for. It writes a screen state code
 * under the isoff preference key. On screen on, if a login name is stored, it starts BDGPSService
 * and ServiceCellInfo. On screen off it stops both services.
 */
package com.symeza.wangyoubao.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.volley.util.SharedPreHandler;
import com.eric.soft.service.ServiceCellInfo;
import com.symeza.wangyoubao.app.service.BDGPSService;

final class ScreenStateReceiver extends BroadcastReceiver {

	/**
	 * The services are started and stopped through the application object, not through the
	 * receiver's context.
	 */
	final LocationApplication app;

	ScreenStateReceiver(LocationApplication la) {
		app = la;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		// These literals equal the values of the Intent action constants used when the receiver is
		// registered, including ACTION_AIRPLANE_MODE_CHANGED for the airplane string.
		final String SCREEN_ON = "android.intent.action.SCREEN_ON";
		final String SCREEN_OFF = "android.intent.action.SCREEN_OFF";
		final String AIRPLANE_MODE = "android.intent.action.AIRPLANE_MODE";

		if (SCREEN_ON.equals(action)) {
			// "亮屏"
			SharedPreHandler.getShared(context).setIntShared(
					PrefKeys.getInstance().getIsOffKey(), 0);
			
			// 启动记录GPS位置与信号信息
			if (!SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getLoginNameKey(), "").isEmpty()) {
				// Reached only when the stored login name is non-empty; the "" default means
				// nothing is stored, and then no service starts.
				app.startService(new Intent(context, BDGPSService.class));
				app.startService(new Intent(context, ServiceCellInfo.class));
			}

		} else if (SCREEN_OFF.equals(action)) {
			// "锁屏"
			SharedPreHandler.getShared(context).setIntShared(
					PrefKeys.getInstance().getIsOffKey(), 1);
			app.stopService(new Intent(context, BDGPSService.class));
			app.stopService(new Intent(context, ServiceCellInfo.class));
		}else if (AIRPLANE_MODE.equals(action)){
			
			// Stores 2 whether airplane mode turned on or off, and leaves the services as they
			// are.
			SharedPreHandler.getShared(context).setIntShared(
					PrefKeys.getInstance().getIsOffKey(), 2);
		}
	}
}
