package com.symeza.wangyoubao.app.task;

import android.content.Intent;

import com.symeza.wangyoubao.app.service.UploadService;

import java.util.TimerTask;

final class UploadTimerTask extends TimerTask {
	final UploadTimer owner;

	UploadTimerTask(UploadTimer uploadTimer) {
		owner = uploadTimer;
	}

	@Override
	public final void run() {
		Intent intent = new Intent("com.zwq.wyb.update");
		intent.putExtra("data", ((UploadService) owner.context)
				.getProgressLoad());
		owner.context.sendBroadcast(intent);
	}
}
