/*
 * Finishes the DesignPhotoActivity it was built with whenever a broadcast reaches it; the intent's
 * contents are never checked.
 */
package com.symeza.wangyoubao.guihua.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DesignPhotoFinishReceiver extends BroadcastReceiver {
	final DesignPhotoActivity activity;
	DesignPhotoFinishReceiver(DesignPhotoActivity a){
		activity = a;
	}

	@Override
	public void onReceive(Context arg0, Intent arg1) {
		activity.finish();
	}
}
