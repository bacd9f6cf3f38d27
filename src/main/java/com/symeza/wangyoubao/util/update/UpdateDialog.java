package com.symeza.wangyoubao.util.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.symeza.wangyoubao.app.service.DownloadFileService;

/**
 * 更新对话框: checks for a newer release in the background, then offers it. Accepting starts
 * DownloadFileService with the release's id, url and version; it downloads and installs the APK.
 */
public class UpdateDialog {

	public void showUpdateDialog(final Context context) {
		final UpdateChecker checker = new UpdateChecker(context);
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				checker.checkUpdate(context.getPackageName(), new UpdateCallback() {
					@Override
					public void onFinished() {
						handler.post(new Runnable() {
							@Override
							public void run() {
								show(context, checker);
							}
						});
					}
				});
			}
		}.start();
	}

	private void show(final Context context, final UpdateChecker checker) {
		if (!checker.hasUpdate) {
			Toast.makeText(context, checker.version == null ? "检查更新失败" : "当前已是最新版本", Toast.LENGTH_SHORT).show();
			return;
		}
		new AlertDialog.Builder(context)
				.setTitle("软件更新")
				.setMessage("发现新版本 " + checker.version + "，是否下载更新？")
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(context, DownloadFileService.class);
						intent.putExtra("softwareId", checker.softwareId);
						intent.putExtra("url", checker.url);
						intent.putExtra("version", checker.version);
						context.startService(intent);
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
