/*
 * Handles messages on the thread whose Looper it was built with; for message 20, sent by
 * TimeTickTask, it refreshes the clock text through updateTime, and it ignores every other code.
 */
package com.symeza.wangyoubao.weihu.activity;

import android.os.Handler;
import android.os.Message;

/**
 * ui界面更新
 *
 */
final class UiHandler extends Handler {
	final CellInfoActivity cellInfoActivity;
	
	UiHandler(CellInfoActivity cellInfoActivity) {
		this.cellInfoActivity = cellInfoActivity;
	}
	
	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case 20:
			//更新时间
			cellInfoActivity.updateTime();
			break;
		default:
			// do nothing
			break;
		}
	}
}
