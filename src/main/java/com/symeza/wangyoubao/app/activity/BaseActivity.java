/*
 * Base screen for the app's activities. On create it registers for the "com.ui.finish" broadcast
 * so that one broadcast can close every registered screen, hides the title bar and locks portrait.
 * It reports pause and resume to Baidu statistics. It also reads the stored login name and id and
 * shows plain or centred toasts.
 */
package com.symeza.wangyoubao.app.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import com.android.volley.util.MyToast;
import com.android.volley.util.SharedPreHandler;
import com.baidu.mobstat.StatService;
import com.symeza.wangyoubao.app.PrefKeys;

public class BaseActivity extends Activity{
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Classes whose name contains LoadingActivity never register the finish receiver, and
			// the same check in onDestroy keeps them from unregistering it.
			if(getClass().getName().indexOf("LoadingActivity")==-1)
				registerReceiver(finishReceiver, new IntentFilter("com.ui.finish"));
		} catch (Exception e) {
		}
		
		// requestFeature only works before content is set, so subclasses must call super.onCreate
		// before setContentView, as UploadSetActivity does.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		//关闭统计调试输出
		StatService.setDebugOn(false);
	}
	
	private BroadcastReceiver finishReceiver = new FinishReceiver(this);
	
	@Override
	protected void onDestroy() {
		try {
			if(getClass().getName().indexOf("LoadingActivity")==-1)
				unregisterReceiver(finishReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
	public final String getStoredValue() {
		return SharedPreHandler.getShared(this).getStringShared(PrefKeys.getInstance().getLoginNameKey(), "");
	}
	
	public final String getStoredOtherValue() {
		return SharedPreHandler.getShared(this).getStringShared(PrefKeys.getInstance().getLoginIdKey(), "");
	}
	
	public final void showToast(String message){
		MyToast.getInstance(this).showCommon(message);
	}
	
	public final void showCenterToast(String message){
		MyToast.getInstance(this).showCommon(message, Gravity.CENTER);
	}
}
