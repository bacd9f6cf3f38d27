/*
 * Runs the DesignInfo query from DatabaseManager on its own thread, keeping it off the UI thread.
 * It then posts the resulting list on the default EventBus as a TASK event with code 1001.
 */
package com.symeza.wangyoubao.guihua.ui;

import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.app.enums.ModeEnum;
import com.symeza.wangyoubao.app.enums.MyEvents;
import com.symeza.wangyoubao.guihua.bean.DesignInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

final class DesignLoadThread extends Thread {
	final DesignListActivity activity;
	DesignLoadThread(DesignListActivity a){
		activity = a;
	}

	@Override
	public void run() {
		ArrayList<DesignInfo> infos = DatabaseManager.getInstance().getAllDesignInfos(activity);
		EventBus.getDefault().post(
				new MyEvents(ModeEnum.TASK, 1001,
						infos));
	}
}
