/*
 * Runs one download off the calling thread: it registers a new DownloadTask under the given id and
 * then starts it, so handler and timer lookups by that id find it. Version "2.1" yields the file
 * name CellPhotos_2.1.apk.
 */
package com.symeza.wangyoubao.app.service;

import com.symeza.wangyoubao.util.log.DebugLog;
import com.symeza.wangyoubao.util.update.download.DownloadTask;

final class DownloadRunnable implements Runnable {
	final DownloadFileService service;
	private final int id;
	private final String url;
	private final String version;
	
	DownloadRunnable(DownloadFileService service, int id, String url, String version) {
		this.service = service;
		this.id = id;
		this.url = url;
		this.version = version;
	}

	@Override
	public final void run() {
		DebugLog.debug("test", "run ");
		service.downloadTasks.put(id,
				new DownloadTask(id, url, "CellPhotos_" + version + ".apk", service.listener));
		service.downloadTasks.get(id).download();
	}
	
}
