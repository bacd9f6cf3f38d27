/*
 * For each of DesignPhotoActivity's photo titles, checks whether a photo file exists and reports
 * the result to the activity's handler. DesignPhotoHandler then updates the row with the same
 * index. The StorageDirs helper is created here only if the activity has none yet.
 */
package com.symeza.wangyoubao.guihua.ui;

import android.os.Message;

import com.symeza.wangyoubao.app.config.StoragePaths;
import com.symeza.wangyoubao.util.StorageDirs;

final class PhotoLoadThread extends Thread {

	final DesignPhotoActivity activity;
	PhotoLoadThread(DesignPhotoActivity a){
		activity = a;
	}

	@Override
	public void run() {
		if (activity.helper == null) {
			activity.helper = new StorageDirs();
		}
		for (int i = 0; i < activity.photoTitles.length; i++) {
			StoragePaths.init();
			String rootPath = String.valueOf(StoragePaths.getRootPath());
			StoragePaths.init();
			// The path joins the root, the photo path, the project name and the title, with a
			// slash after each of the last two, for example root + photoPath + "/P/T/".
			String path = rootPath + StoragePaths.getPhotoPath() + "/" + activity.designInfo.getProjectsName() + "/"
					+ activity.photoTitles[i] + "/";

			String photoPath = DesignPhotoActivity.findPhotoFile(path,activity.photoTitles[i]);
			Message msg = activity.handler.obtainMessage();
			msg.arg1 = i;
			// An empty result sends what 2; otherwise what 1 carries the path. In both cases arg1
			// is the title index.
			if (!photoPath.isEmpty()) {
				msg.what = 1;
				msg.obj = photoPath;
				activity.handler.sendMessage(msg);
			} else {
				msg.what = 2;
				msg.arg1 = i;
				activity.handler.sendMessage(msg);
			}
		}
	}
}
