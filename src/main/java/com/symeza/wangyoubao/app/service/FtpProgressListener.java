package com.symeza.wangyoubao.app.service;

import com.android.zwq.ftp.FTP;

import java.io.File;

final class FtpProgressListener implements FTP.UploadProgressListener {
	final FtpUploadTask task;

	FtpProgressListener(FtpUploadTask _task) {
		task = _task;
	}

	@Override
	public final void onUploadProgress(int currentStep, long uploadSize,
			File file) {
		try {
			// Pauses 1 ms on every callback. An interrupt is swallowed and the upload goes on.
			Thread.sleep(1L);
		} catch (InterruptedException e) {
		}
		if (currentStep == 3) {
			task.service.notificationManager.cancel(task.type + task.infoId);
			task.service.getNotificationForUpload(task.type, task.stationId,
					task.infoId);
			task.service.notifyListener(-1, task.fileName, currentStep,
					task.type, task.infoId);
		} else if (currentStep == 4) {
			task.service.notificationManager.cancel(task.type + task.infoId);
			task.service.notifyListener(-1, task.fileName, currentStep,
					task.type, task.infoId);
			// Only step 4 triggers sendHttpRequest with the task's paths and ids.
			task.service.sendHttpRequest(task.type, task.localPath,
					task.remotePath, task.stationId, task.infoId);
		} else if (currentStep == 5) {
			// progress updates are throttled to one every 2.5 seconds
			if (System.currentTimeMillis() > task.lastNotifyTime + 2500L) {
				task.service.notifyListener(uploadSize, task.fileName,
						currentStep, task.type, task.infoId);
				task.lastNotifyTime = System.currentTimeMillis();
				task.service.showNotification(task.fileName,
						"正在上传" + uploadSize + "%", (task.type + task.infoId));
			}
		} else if (currentStep == 0) {
			task.service.notifyListener((long) 0, task.fileName, currentStep,
					task.type, task.infoId);
			task.lastNotifyTime = System.currentTimeMillis();
			task.service.showNotification(task.fileName, "正在上传0%",
					(task.type + task.infoId));
		} else {
			// Any other step is reported as step 4 with progress -1.
			task.service.notificationManager.cancel(task.type + task.infoId);
			task.service.notifyListener(-1, task.fileName, 4,
					task.type, task.infoId);
		}
	}

}
