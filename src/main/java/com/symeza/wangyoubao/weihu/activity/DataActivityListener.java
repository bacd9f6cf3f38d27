/*
 * Maps each data activity code from TelephonyManager to a label and writes it to the activity's
 * dataActivityText, with any unlisted code shown as NONE.
 */
package com.symeza.wangyoubao.weihu.activity;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.TextView;

/**
 * 数据活动方向监听
 */
final class DataActivityListener extends PhoneStateListener {
	final CellInfoActivity cellInfoActivity;
	
	DataActivityListener(CellInfoActivity cellInfoActivity) {
		this.cellInfoActivity = cellInfoActivity;
	}
	
	@Override
	public final void onDataActivity(int direction) {
		String direction2 = "";
		switch (direction) {
		case TelephonyManager.DATA_ACTIVITY_IN:
			direction2 = "IN";
			break;
		case TelephonyManager.DATA_ACTIVITY_OUT:
			direction2 = "OUT";
			break;
		case TelephonyManager.DATA_ACTIVITY_INOUT:
			direction2 = "INOUT";
			break;
		case TelephonyManager.DATA_ACTIVITY_DORMANT:
			direction2 = "DORMANT";
			break;
		default:
			direction2 = "NONE";
			break;
		}
		// The view is touched directly, so dataActivityText must be bound before the first call,
		// as onCreate does before calling this by hand.
		TextView textView = cellInfoActivity.dataActivityText;
		StringBuilder builder = new StringBuilder();
		textView.setText(builder.append("数据活动:")	.append(direction2).toString());
	}
}
