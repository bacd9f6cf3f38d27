package com.symeza.wangyoubao.util.update.download;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载任务: fetches a url into DownloadConfig.DOWNLOAD_DIR/fileName on the caller's thread and
 * tells the listener how it ended. The sizes can be read from other threads meanwhile. A
 * cancelled download stops, deletes its part file and calls no one.
 */
public class DownloadTask {

	private final int taskId;
	private final String url;
	private final String fileName;
	private final DownloadListener listener;
	private volatile long totalSize;
	private volatile long downloadedSize;
	private volatile boolean cancelled;

	public DownloadTask(int taskId, String url, String fileName, DownloadListener listener) {
		this.taskId = taskId;
		this.url = url;
		this.fileName = fileName;
		this.listener = listener;
	}

	public void download() {
		File file = new File(DownloadConfig.DOWNLOAD_DIR, fileName);
		HttpURLConnection connection = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			file.getParentFile().mkdirs();
			connection = (HttpURLConnection) new URL(url).openConnection();
			totalSize = connection.getContentLength();
			in = connection.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			for (int n; !cancelled && (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
				downloadedSize += n;
			}
			out.close();
			in.close();
			connection.disconnect();
		} catch (Exception e) {
			closeQuietly(out);
			closeQuietly(in);
			if (connection != null) {
				connection.disconnect();
			}
			file.delete();
			if (!cancelled) {
				listener.onError(taskId);
			}
			return;
		}
		if (cancelled) {
			file.delete();
		} else {
			listener.onSuccess(taskId, fileName);
		}
	}

	public void cancel() {
		cancelled = true;
	}

	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}

	public long getTotalSize() {
		return totalSize;
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}
}
