/*
 * Finds the latest photo for each saved hlq entry off the main thread. For each one it posts
 * message 1 with the path, or message 2, using the list index as the row index, and it clears
 * photoLoading at the end.
 */
package com.symeza.wangyoubao.shigong.equipment;

import android.os.Message;

import com.symeza.wangyoubao.app.config.StoragePaths;
import com.symeza.wangyoubao.util.FileFinder;

final class HlqPhotoLoader extends Thread {
	final HlqFragment fragment;

	HlqPhotoLoader(final HlqFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.hlqList!= null)
			for (int i = 0; i < fragment.hlqList.size(); i++) {
				String path = StoragePaths.getInstance().getRootDir() + StoragePaths.getInstance().getUserDir()+"/"
						+ fragment.sfgcInfo.getName() + "/hlq/"
						+ fragment.hlqList.get(i).getHlqId() + "/";
				// The prefix is the entry id followed by "-", and an empty result means no photo
				// was found.
				String imagePath = FileFinder.getInstance().findLatestFile(path,
						String.valueOf(fragment.hlqList.get(i).getHlqId()) + "-");
				Message message = fragment.handler.obtainMessage();
				message.arg1 = i;
				if (!imagePath.isEmpty()) {
					message.what = 1;
					message.obj = imagePath;
					fragment.handler.sendMessage(message);
				} else {
					message.what = 2;
					message.arg1 = i;
					fragment.handler.sendMessage(message);
				}
			}
		fragment.photoLoading = false;
	}
}
