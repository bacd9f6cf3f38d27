package com.symeza.wangyoubao.app.task;

import android.content.Context;

import java.util.Timer;

public final class UploadTimer {

	Context context;
	private Timer timer;
	private UploadTimerTask task;

	public UploadTimer(Context context) {
		this.context = context;
		timer = new Timer();
	}
	public final void start() {
		if (timer == null) {
			timer = new Timer();
		}
		task = new UploadTimerTask(this);
		timer.schedule(task, 0, 1000);
	}
	public final void stop() {
		if (task != null) {
			task.cancel();
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
