/*
 * Turns download events into notification updates on the handler's thread. Timer ticks post code
 * 1, and the download listener posts 2 on success and 3 on error, each with the task id in arg1.
 * That id keys the service's task, view and notification maps, which must all hold it. Success
 * marks the notification complete, opens the installer for the saved file, broadcasts a refresh
 * and stops the service; error cancels the task and stops the service.
 */
package com.symeza.wangyoubao.app.service;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.util.update.download.DownloadConfig;
import com.symeza.wangyoubao.util.update.download.DownloadTask;

import java.io.File;
import java.text.DecimalFormat;

final class DownloadHandler extends Handler {
	final DownloadFileService service;
	DownloadHandler(DownloadFileService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message message) {
		int taskId = message.arg1;
		if (1 == message.what) {
			// Stays 0 unless both lookups succeed, so after any exception the progress branch is
			// skipped and the fallback total of 100 is never divided by.
			long downloadedSize = 0L;
			long totalSize;
			try {
				totalSize = service.downloadTasks.get(taskId).getTotalSize();
				downloadedSize = service.downloadTasks.get(taskId).getDownloadedSize();
			} catch (Exception e) {
				totalSize = 100L;
			}
			if (0L < downloadedSize) {
				// Example: 512 of 2048 bytes gives 25.0, shown as 25.0% and drawn as bar value 25.
				float f = 100.0F * (float)downloadedSize / (float)totalSize;
				String str = new DecimalFormat("0.0").format(f);
				service.remoteViews.get(taskId).setTextViewText(R.id.progressTv, "已下载" + str + "%");
				service.remoteViews.get(taskId).setProgressBar(R.id.progressBar, 100, (int)f, false);
				service.notifications.get(taskId).contentView = service.remoteViews.get(taskId);
				service.notificationManager.notify(taskId, service.notifications.get(taskId));
			}
		} else if (message.what == 2) {
			service.remoteViews.get(taskId).setTextViewText(R.id.progressTv, "下载完成");
			service.remoteViews.get(taskId).setProgressBar(R.id.progressBar, 100, 100, false);
			service.notifications.get(taskId).contentView = service.remoteViews.get(taskId);
			service.notificationManager.notify(taskId, service.notifications.get(taskId));
			service.cancelTask(taskId);
			Uri fileUri =  Uri.fromFile(new File(new StringBuilder(String.valueOf(DownloadConfig.DOWNLOAD_DIR)).append("/").append((String)message.obj).toString())); 
            Intent install = new Intent(Intent.ACTION_VIEW);  
            // Needed because the activity is started from a Service, which has no task of its own.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setDataAndType(fileUri, "application/vnd.android.package-archive");
            service.startActivity(install);  
            service.notificationManager.cancel(taskId);
			Intent intent3 = new Intent("dev.soft.download.refresh");
			service.sendBroadcast(intent3);
			Intent intent1 = new Intent(service, DownloadFileService.class);
			service.stopService(intent1);
		} else if (message.what == 3) {
			service.cancelTask(taskId);
			service.notificationManager.cancel(taskId);
			Intent intent2 = new Intent(service, DownloadFileService.class);
			service.stopService(intent2);
		}
	}
}
