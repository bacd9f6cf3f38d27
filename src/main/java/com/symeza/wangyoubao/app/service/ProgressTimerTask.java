/*
 * On each timer tick, posts code 1 with its task id to the service handler, which then redraws
 * that task's progress notification on the handler's thread.
 */
package com.symeza.wangyoubao.app.service;

import android.os.Message;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask {
	final DownloadFileService service;
	private int taskId;
	
	public ProgressTimerTask(DownloadFileService service, int taskId) {
		this.service = service;
		this.taskId = taskId;
	}

	@Override
	public final void run() {
		Message message = Message.obtain();
		message.what = 1;
		message.arg1 = taskId;
		service.handler.sendMessage(message);
	}
}
