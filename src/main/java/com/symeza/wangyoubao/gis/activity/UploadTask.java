/*
 * Runs on the UI thread after SaveLogTask. It shows the save toast, then posts the exported log
 * buffer as the body of the GIS signal upload request, or just hides the progress when the buffer
 * is null or empty.
 */
package com.symeza.wangyoubao.gis.activity;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.enums.EnumRequest;

final class UploadTask implements Runnable {
	final SaveLogTask saveTask;

	UploadTask(SaveLogTask saveLogTask) {
		saveTask = saveLogTask;
	}

	@Override
	public final void run() {
		saveTask.activity.showToast("本地保存成功,正在上传!");
		if (saveTask.activity.logBuffer == null || saveTask.activity.logBuffer.toString().isEmpty()) {
			saveTask.activity.hideProgress();
		} else {
			saveTask.activity.sendPostRequest("正在上传路测信息",
					saveTask.activity.getString(R.string.URL_GISSIGNAL), saveTask.activity.logBuffer.toString(),
					EnumRequest.NET_GIS_SIGNAL.toInt());
		}
	}
}
