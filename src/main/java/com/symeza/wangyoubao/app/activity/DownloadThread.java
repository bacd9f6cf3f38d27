/*
 * Background thread that deletes any old 1.cif in the download directory and unzips 1.zip from the
 * same directory. It reports the outcome on the default EventBus as a NETWORK event, with code 101
 * on success and -2 when an IOException is thrown.
 */
package com.symeza.wangyoubao.app.activity;

import com.symeza.wangyoubao.app.config.StoragePaths;
import com.symeza.wangyoubao.app.config.ZipExtractor;
import com.symeza.wangyoubao.app.enums.ModeEnum;
import com.symeza.wangyoubao.app.enums.MyEvents;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;

final class DownloadThread extends Thread {
	final DownDbActivity activity;
	 DownloadThread(DownDbActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			String fileName =  String.format("%s%s/1.cif", StoragePaths.getInstance().getRootPath(),StoragePaths.getInstance().getDownloadDir());
			File f = new File(fileName);
			if (f.exists()) {
				f.delete();
			}
			String zipfileName = String.format("%s%s/1.zip", StoragePaths.getInstance().getRootPath(),StoragePaths.getInstance().getDownloadDir());
			File zipfile = new File(zipfileName);
			ZipExtractor.getInstance().unzip(zipfile);
			EventBus.getDefault().post(new MyEvents(ModeEnum.NETWORK, 101));
		} catch (IOException e) {
			EventBus.getDefault().post(new MyEvents(ModeEnum.NETWORK, -2));
			System.out.println("错误：" + e.getMessage());
		}
	}
}
