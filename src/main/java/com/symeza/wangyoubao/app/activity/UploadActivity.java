/*
 * Shows upload progress pushed by UploadService. onCreate registers UploadProgressReceiver for
 * "com.zwq.wyb.update", and each broadcast's "data" extra, a ProgressLoad, goes to
 * refreshProgress. onResume starts the service with TYPE 103 and the saved time window and network
 * preferences. The stop button sends TYPE 1002 and empties the list locally, and the receiver is
 * unregistered in onDestroy.
 */
package com.symeza.wangyoubao.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.adapter.UploadAdapter;
import com.symeza.wangyoubao.app.bean.ProgressLoad;
import com.symeza.wangyoubao.app.service.UploadService;

/**
 * 功能描述: 上传界面
 */
public class UploadActivity extends NetworkActivity {
	TextView emptyView;private ListView listView;
	UploadAdapter uploadAdapter;
	Button stopButton;

	/**刷新上传进度*/
	void refreshProgress(ProgressLoad load) {
		uploadAdapter.setLoad(load);
		// Visibility is decided from the adapter's whole list after the update: a null or empty
		// list shows the empty message and hides the stop button.
		if (uploadAdapter.getLoads()!=null&&uploadAdapter.getLoads().size()>0) {
			emptyView.setVisibility(View.GONE);stopButton.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.VISIBLE);stopButton.setVisibility(View.GONE);
		}
	}

	public void onClickListener(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.titleBar_set:startActivityMaybeFinish(UploadSetActivity.class, false);//上传设置
			break;
		case R.id.titleBar_left:finish();
			break;
		case R.id.upload_stop://停止上传
			// The list is cleared right away without waiting for the service; a later broadcast
			// can fill it again through refreshProgress.
			intent=new Intent(UploadActivity.this,UploadService.class);
			intent.putExtra("TYPE", 1002);
			startService(intent);
			uploadAdapter.getLoads().clear();
			uploadAdapter.notifyDataSetChanged();
			emptyView.setVisibility(View.VISIBLE);stopButton.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_activity_upload);
		emptyView=(TextView) findViewById(R.id.upload_tv_msg);
		listView=(ListView) findViewById(R.id.upload_listview);
		stopButton=(Button) findViewById(R.id.upload_stop);
		uploadAdapter=new UploadAdapter(UploadActivity.this, getLayoutInflater());
		listView.setAdapter(uploadAdapter);
		IntentFilter intentFilter=new IntentFilter("com.zwq.wyb.update");
		registerReceiver(updateReceiver, intentFilter);
	}
	
	/**
	 * As a field initializer this runs before onCreate, so the receiver exists when it is
	 * registered there.
	 */
	private BroadcastReceiver updateReceiver=new UploadProgressReceiver(this);
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		// Runs on every return to this screen, including back from UploadSetActivity, so the
		// service gets the current settings each time.
		super.onResume();Intent intent=new Intent(this,UploadService.class);
		SharedPreHandler shared = SharedPreHandler.getShared(getApplicationContext());
		PrefKeys.getInstance();
		// Defaults apply when nothing has been saved: "22:00", "5:00", Wi-Fi true and isAm false.
		// The results of the PrefKeys.getInstance() calls are not used.
		intent.putExtra("startTime", shared.getStringShared(PrefKeys.getTimeStartKey(), "22:00"));
		SharedPreHandler shared1 = SharedPreHandler.getShared(getApplicationContext());
		PrefKeys.getInstance();
		intent.putExtra("endTime", shared1.getStringShared(PrefKeys.getTimeEndKey(), "5:00"));
		SharedPreHandler shared2 = SharedPreHandler.getShared(getApplicationContext());
		PrefKeys.getInstance();
		intent.putExtra("isWifi", shared2.getBooleanShared(PrefKeys.getWifiSetKey(), true));
		SharedPreHandler shared3 = SharedPreHandler.getShared(getApplicationContext());
		PrefKeys.getInstance();
		intent.putExtra("isAm", shared3.getBooleanShared(PrefKeys.getTimeSetKey(), false));//读取Shared值
		intent.putExtra("TYPE", 103);startService(intent);
	}
	/**监听上传进度*/
	class UploadProgressReceiver extends BroadcastReceiver{
		UploadActivity activity;
		public UploadProgressReceiver(UploadActivity activity) {
			this.activity=activity;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without the "data" extra passes null on to refreshProgress.
			ProgressLoad load = (ProgressLoad) intent.getSerializableExtra("data");
			activity.refreshProgress(load);
		}
	}
}
