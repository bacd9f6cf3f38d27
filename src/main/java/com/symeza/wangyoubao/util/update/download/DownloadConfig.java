package com.symeza.wangyoubao.util.update.download;

import android.os.Environment;

/**
 * 下载配置
 */
public final class DownloadConfig {

	/** Folder the downloaded APKs go to, on shared storage so the installer can read them. */
	public static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getPath() + "/Download";

	private DownloadConfig() {
	}
}
