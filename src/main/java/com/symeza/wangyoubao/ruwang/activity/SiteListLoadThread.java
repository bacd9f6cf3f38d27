/*
 * Adds the current page of site data off the UI thread and posts the converted maps to the list
 * handler.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.os.Message;

import com.symeza.wangyoubao.ruwang.check.StationCheckDb;
import com.symeza.wangyoubao.ruwang.model.Rw;

import java.util.List;
import java.util.Map;

/**
 * 基站列表加载(分页)线程
 * 
 */
final class SiteListLoadThread extends Thread {
	final RWSiteListActivity activity;

	SiteListLoadThread(RWSiteListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Page 1 starts a fresh rwList; later pages append to it.
		if (activity.pageNum == 1) {
			activity.rwList.clear();
		}
		for (int i = 0; i < activity.rwInfo.getDatas().size(); i++) {
			activity.rwList.add(activity.rwInfo.getDatas().get(i));
		}
		// The maps come only from rwInfo's current page; the handler appends them to items and
		// advances pageNum.
		List<Map<String, Object>> list = StationCheckDb
				.getSiteCheckMaps(activity,
						activity.rwInfo.getDatas(), activity.stationType);
		Message message = activity.handler.obtainMessage(
				179163143, list);
		message.arg1 = 1;
		message.sendToTarget();
	}
}
