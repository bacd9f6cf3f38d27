package com.symeza.wangyoubao.util.update.download;

/**
 * 下载结果监听
 */
public interface DownloadListener {

	void onError(int taskId);

	/** fileName is the name under DownloadConfig.DOWNLOAD_DIR. */
	void onSuccess(int taskId, String fileName);
}
