/*
 * Relays FTP upload steps from one FtpUploadTask to the service's progress callbacks and to a
 * notification whose id is type + infoId (type 3 with infoId 20 gives id 23). Step 0 opens the
 * notification, step 5 updates it with throttling, and steps 3 and 4 cancel it.
 */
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
		// Pauses 1 ms on every callback; an interrupt is swallowed and the step is still handled.
		try {
			Thread.sleep(1L);
		} catch (InterruptedException e) {
		}
		if (currentStep == 3) {
			task.service.notificationManager.cancel(task.type + task.infoId);
			// Step 3 cancels the notification, then asks the service for a new one for the same
			// ids before reporting -1.
			task.service.getNotificationForUpload(task.type, task.stationId,
					task.infoId);
			UploadService.updateProgress(task.service, -1, task.fileName, currentStep,
					task.type, task.infoId);
		} else if (currentStep == 4) {
			task.service.notificationManager.cancel(task.type + task.infoId);
			UploadService.updateProgress(task.service, -1, task.fileName, currentStep,
					task.type, task.infoId);
			// Only step 4 triggers startReportThread with the task's ids.
			UploadService.startReportThread(task.service, task.type,
					task.stationId, task.infoId);
		} else if (currentStep == 5) {
			// progress updates are throttled to one every 2.5 seconds
			if (System.currentTimeMillis() > task.lastNotifyTime + 2500L) {
				UploadService.updateProgress(task.service, uploadSize, task.fileName,
						currentStep, task.type, task.infoId);
				task.lastNotifyTime = System.currentTimeMillis();
				UploadService.showNotification(task.service, task.fileName,
						"正在上传" + uploadSize + "%", (task.type + task.infoId));
			}
		} else if (currentStep == 0) {
			UploadService.updateProgress(task.service, (long) 0, task.fileName, currentStep,
					task.type, task.infoId);
			// Stamping here also delays the first step-5 update: if the upload starts at t=1000
			// ms, percentages appear only once t passes 3500.
			task.lastNotifyTime = System.currentTimeMillis();
			UploadService.showNotification(task.service, task.fileName, "正在上传0%",
					(task.type + task.infoId));
		} else {
			// Any other step is reported as step 4 with -1, but unlike a real step 4 it starts no
			// report thread.
			task.service.notificationManager.cancel(task.type + task.infoId);
			UploadService.updateProgress(task.service, -1, task.fileName, 4,
					task.type, task.infoId);
		}
	}

}
