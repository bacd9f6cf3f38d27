/*
 * Forwards download completion from the download thread to the service's handler as messages: code
 * 3 with the task id for an error, and code 2 with the id and the saved file name for success.
 */
package com.symeza.wangyoubao.app.service;

import android.os.Message;

import com.symeza.wangyoubao.util.update.download.DownloadListener;

final class DownloadResultListener implements DownloadListener {
	final DownloadFileService service;
	DownloadResultListener(DownloadFileService service) {
		this.service = service;
	}

	@Override
	public final void onError(int taskId) {
		Message message = Message.obtain();
		message.what = 3;
		message.arg1 = taskId;
		service.handler.sendMessage(message);
	}

	@Override
	public final void onSuccess(int taskId, String fileName) {
		Message message = Message.obtain();
		message.what = 2;
		message.arg1 = taskId;
		message.obj = fileName;
		service.handler.sendMessage(message);
	}
}
