/*
 * Receiver held by an UploadActivity; each broadcast's "data" extra, cast to ProgressLoad, is
 * passed to refreshProgress.
 */
package com.symeza.wangyoubao.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.symeza.wangyoubao.app.bean.ProgressLoad;

// 接收上传进度广播
final class UploadProgressReceiver extends BroadcastReceiver{
	final UploadActivity activity;

	UploadProgressReceiver(UploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.refreshProgress((ProgressLoad) intent.getSerializableExtra("data"));
	}
}
