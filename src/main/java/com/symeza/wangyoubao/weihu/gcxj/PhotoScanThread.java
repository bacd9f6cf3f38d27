/*
 * Runs a photo scan off the UI thread. It first applies any camera result waiting in preferences
 * and saves the record. Then, for each RRU, it checks for the azimuth and down angle photo files
 * and posts one handler message per file.
 */
package com.symeza.wangyoubao.weihu.gcxj;

import android.os.Message;

import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.config.StoragePaths;
import com.symeza.wangyoubao.app.db.DatabaseManager;

import java.io.File;

final class PhotoScanThread extends Thread {

	private final GcxjFragment	fragment;

	PhotoScanThread(GcxjFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		// Cleared first, so that later loadPhotos calls start nothing until isBusy is set again.
		this.fragment.isBusy = false;
		if (fragment.rruList == null) {
			return;
		}
		fragment.pendingRruId = SharedPreHandler.getShared(fragment.getActivity()).getIntShared(PrefKeys.getInstance().getCameraRruidKey(), -1);
		if (fragment.pendingRruId != -1) {
			// The camera result goes into gcxjInfo before it is written to the database.
			fragment.applyMeasurements(true);
			// 把测量数据保存起来
			DatabaseManager.getInstance().saveObject(fragment.getActivity(),
					fragment.gcxjInfo);
		}

		for (int i = 0; i < fragment.rruList.size(); i++) {
			String rruPath = "";
			// The path prefix must match the directory and name built in takePhoto: enb 1234 and
			// RRU 2 give ".../1234-2-" followed by the file name.
			if (fragment.gcxjInfo.getSuperType() == 0) {
				rruPath = StoragePaths.getInstance().getBasePath() + StoragePaths.getInstance().getRruDir() + "/"
						+ fragment.gcxjInfo.getName() + StoragePaths.getInstance().getDwSuffix() + "/"
						+ fragment.gcxjInfo.getEnbId() + "-" + fragment.rruList.get(i).getRruId() + "-";
			} else {
				rruPath = StoragePaths.getInstance().getBasePath()
						+ StoragePaths.getInstance().getRruDir()
						+ StoragePaths.getInstance().getXncsPrefix()+"/"
						+ fragment.gcxjInfo.getName()
						+ StoragePaths.getInstance().getXncsSuffix()+"/" + fragment.gcxjInfo.getEnbId() + "-"
						+ fragment.rruList.get(i).getRruId() + "-";
			}
			File fwjFile = new File(rruPath + "方位角.jpg");
			Message msg = fragment.handler.obtainMessage();
			// The list index is used as the row position, which relies on rows being in list
			// order.
			msg.arg1 = i;
			msg.arg2 = 0;
			if (fwjFile.exists()) {
				msg.what = 1;
				msg.obj = rruPath + "方位角.jpg";
				fragment.handler.sendMessage(msg);
			} else {
				// Code 2 means the file is missing; the handler leaves the button unchanged.
				msg.what = 2;
				fragment.handler.sendMessage(msg);
			}

			File xqjFile = new File(rruPath + "下倾角.jpg");
			msg = fragment.handler.obtainMessage();
			msg.arg1 = i;
			msg.arg2 = 1;
			if (xqjFile.exists()) {
				msg.what = 1;
				msg.obj = rruPath + "下倾角.jpg";
				fragment.handler.sendMessage(msg);
			} else {
				msg.what = 2;
				fragment.handler.sendMessage(msg);
			}
		}
	}

}
