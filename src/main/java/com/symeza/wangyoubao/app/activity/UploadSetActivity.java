/*
 * Upload-settings screen with two toggles kept in shared preferences: a Wi-Fi setting that
 * defaults on and a time-window setting that defaults off. It also has start and end times that
 * are picked on a time wheel. onCreate loads the stored values into the views, and onClickListener
 * flips a toggle or opens the wheel for one of the two time buttons. onClick then writes the
 * wheel's choice back to that button and to preferences. The start field records which button
 * opened the wheel.
 */
package com.symeza.wangyoubao.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.view.time.TimeWheelManager;

public class UploadSetActivity extends BaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_activity_uploadset);
		((TextView) findViewById(R.id.titleString)).setText("上传设置");
		timeLayout = (LinearLayout) this.findViewById(R.id.uploadset_layout_time);
		startTime = (Button) findViewById(R.id.uploadset_time_set_start);
		endTime = (Button) findViewById(R.id.uploadset_time_set_end);
		timeTitle = (TextView) findViewById(R.id.wheel_time_tv);
		timeWheel = (LinearLayout) this.findViewById(R.id.wheel_layout_times);
		findViewById(R.id.wheel_time_btn).setOnClickListener(this);
		
		// The icon mirrors the stored state: the ok icon when true, the no icon when false.
		boolean wifi = SharedPreHandler.getShared(this).getBooleanShared(PrefKeys.getInstance().getWifiSetKey(), true);
		findViewById(R.id.uploadset_wifi).setBackgroundResource(wifi ? R.drawable.menu_main_icon_ok : R.drawable.menu_main_icon_no);
		boolean time = SharedPreHandler.getShared(this).getBooleanShared(PrefKeys.getInstance().getTimeSetKey(), false);
		findViewById(R.id.uploadset_time_set).setBackgroundResource(time ? R.drawable.menu_main_icon_ok : R.drawable.menu_main_icon_no);
		timeLayout.setVisibility(time ? View.VISIBLE : View.GONE);
		// Times that were never stored fall back to 22:00 and 5:00.
		startTime.setText(SharedPreHandler.getShared(this).getStringShared(PrefKeys.getInstance().getTimeStartKey(), defaultStart));
		endTime.setText(SharedPreHandler.getShared(this).getStringShared(PrefKeys.getInstance().getTimeEndKey(), defaultEnd));
		// Each time is kept both as text and as integer tags, with the hour under IDgroup and the
		// minute under IDchild, so the wheel can reopen at it. For example, "22:00" gives the tags
		// 22 and 0. A stored value without a colon or with non-digits throws here.
		if(!startTime.getText().toString().isEmpty()){
			String[] times = startTime.getText().toString().split(":");
			startTime.setTag(R.id.IDgroup, Integer.parseInt(times[0]));
			startTime.setTag(R.id.IDchild, Integer.parseInt(times[1]));
		}
		if(!endTime.getText().toString().isEmpty()){
			String[] times = endTime.getText().toString().split(":");
			endTime.setTag(R.id.IDgroup, Integer.parseInt(times[0]));
			endTime.setTag(R.id.IDchild, Integer.parseInt(times[1]));
		}
	}

	/**
	 * Finishes the screen, whatever view is passed.
	 */
	public void onTitleListener(View view) {
		finish();
	}
	
	public void onClickListener(View view) {
		switch (view.getId()) {
		case R.id.uploadset_time_set:
			boolean timeset = SharedPreHandler.getShared(this).getBooleanShared(PrefKeys.getInstance().getTimeSetKey(), false);
			// The icon and visibility are chosen from the old value before it is inverted and
			// saved, so the ok icon means the new state is on.
			view.setBackgroundResource(timeset ? R.drawable.menu_main_icon_no : R.drawable.menu_main_icon_ok);
			SharedPreHandler.getShared(this).setBooleanShared(PrefKeys.getInstance().getTimeSetKey(), !timeset);
			timeLayout.setVisibility(timeset ? View.GONE : View.VISIBLE);	
			break;
		case R.id.uploadset_wifi:
			boolean wifi = SharedPreHandler.getShared(this).getBooleanShared(PrefKeys.getInstance().getWifiSetKey(),true);
			view.setBackgroundResource(wifi ? R.drawable.menu_main_icon_no : R.drawable.menu_main_icon_ok);
			SharedPreHandler.getShared(this).setBooleanShared(PrefKeys.getInstance().getWifiSetKey(), !wifi);
			break;
		// Records which button opened the wheel, so the confirm button in onClick writes to the
		// right one.
		case R.id.uploadset_time_set_start:
			start = true;
			timeTitle.setText("开始时间");
			timeWheel.setVisibility(View.VISIBLE);
			// An empty label opens the wheel at 0 and 0; otherwise it opens at the tagged hour and
			// minute.
			if(startTime.getText().toString().length()>0)
				TimeWheelManager.getInstance().showWheel(timeWheel, (Integer)startTime.getTag(R.id.IDgroup), (Integer)startTime.getTag(R.id.IDchild));
			else
				TimeWheelManager.getInstance().showWheel(timeWheel, 0, 0);
			break;
		case R.id.uploadset_time_set_end:
			start = false;
			timeTitle.setText("结束时间");
			timeWheel.setVisibility(View.VISIBLE);
			if(endTime.getText().toString().length()>0)
				TimeWheelManager.getInstance().showWheel(timeWheel, (Integer)endTime.getTag(R.id.IDgroup), (Integer)endTime.getTag(R.id.IDchild));
			else
				TimeWheelManager.getInstance().showWheel(timeWheel, 0, 0);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wheel_time_btn:
			// The wheel columns with the ids wheel_time_year and wheel_time_month supply the hour
			// and the minute.
			String hour = TimeWheelManager.getInstance().getSelectedValue(R.id.wheel_time_year);
			String min = TimeWheelManager.getInstance().getSelectedValue(R.id.wheel_time_month);
			if(start){
				startTime.setTag(R.id.IDgroup, Integer.parseInt(hour));
				startTime.setTag(R.id.IDchild, Integer.parseInt(min));
				// The text is joined as given, with no zero padding added here, and the same
				// string is saved so onCreate can split it on the colon again.
				startTime.setText(String.format("%s%s%s", hour, ":", min));
				SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getTimeStartKey(), String.format("%s%s%s", hour, ":", min));
			}else{
				endTime.setTag(R.id.IDgroup, Integer.parseInt(hour));
				endTime.setTag(R.id.IDchild, Integer.parseInt(min));
				endTime.setText(String.format("%s%s%s", hour, ":", min));
				SharedPreHandler.getShared(this).setStrShared(PrefKeys.getInstance().getTimeEndKey(), String.format("%s%s%s", hour, ":", min));
			}
			timeWheel.setVisibility(View.GONE);
			break;
		}
	}

	private LinearLayout timeLayout, timeWheel;
	private Button startTime, endTime;
	private TextView timeTitle;
	private boolean start;
	private final String defaultStart = "22:00", defaultEnd = "5:00";
}
