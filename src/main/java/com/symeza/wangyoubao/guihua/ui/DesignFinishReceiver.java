/*
 * Closes the given DesignActivity whenever any broadcast arrives, first setting result code 101
 * for a sender that used an ordered broadcast.
 */
package com.symeza.wangyoubao.guihua.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DesignFinishReceiver extends BroadcastReceiver {
	final DesignActivity activity;
	DesignFinishReceiver(DesignActivity a){
		activity = a;
	}

	@Override
	public void onReceive(Context arg0, Intent arg1) {
		setResultCode(101);
		activity.finish();
	}
}
