/*
 * Finishes the SystemMaticActivity it was given on any broadcast it receives, without reading the
 * context or the intent.
 */
package com.symeza.wangyoubao.guihua.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SystemMaticFinishReceiver extends BroadcastReceiver {
	final SystemMaticActivity activity;
	SystemMaticFinishReceiver(SystemMaticActivity a){
		activity = a;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
