/*
 * Uploads one local file to a remote FTP path and passes itself to an FtpProgressListener, which
 * reads its fields and writes lastNotifyTime. run exits without any report when Wi-Fi-only mode is
 * on and the network state is not WIFI, or when the file is missing. A failure or a call to stop
 * clears the notification and reports step 4 with -1.
 */
package com.symeza.wangyoubao.app.service;

import com.android.volley.util.BasicUtil;
import com.android.zwq.ftp.FTP;

import java.io.File;

final class FtpUploadTask implements Runnable {
	int type, infoId, stationId;
	String fileName;
	private FTP ftp;
	String localPath;
	String remotePath;
	long lastNotifyTime;
	final UploadService service;

	public FtpUploadTask(UploadService _service, int t, String lP, String rP,
			int stationId, int infoId) {
		service = _service;
		type = t;
		this.infoId = infoId;
		this.stationId = stationId;
		remotePath = rP;
		localPath = lP;
		ftp = new FTP();
	}

	public final void stop() {
		if (ftp != null) {
			try {
				ftp.closeConnect();
			} catch (Exception e) {
				System.out.println("错误:" + e.getMessage());
			} finally {
				service.notificationManager.cancel((type + infoId));
				UploadService.updateProgress(service, -1, fileName, 4, type, infoId);
			}
		}
	}

	public final int getType() {
		return type;
	}

	public final int getInfoId() {
		return infoId;
	}

	@Override
	public final void run() {
		if (service.wifiOnly) {
			String networkState = BasicUtil.getUtil().getNetworkState(
					service.getApplicationContext());
			if (networkState == null || !networkState.equals("WIFI")) {
				return;
			}
		}
		try {
			File file = new File(localPath);
			if (file.exists()) {
				// fileName is set only here, so a stop or exception before this point reports a
				// null name.
				fileName = file.getName();
				ftp.uploadSingleFile(file, remotePath,
						new FtpProgressListener(this));
			}
		} catch (final Exception e) {
			System.out.println(fileName + "错误:" + e.getMessage());
			UploadService.updateProgress(service, -1, fileName,
					4, type, infoId);
			service.notificationManager.cancel((type + infoId));
		}
	}

}
