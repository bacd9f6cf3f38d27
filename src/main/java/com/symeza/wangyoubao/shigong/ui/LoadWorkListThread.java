/*
 * Reads every SfgcInfo record from the database off the main thread and publishes the list on the
 * default EventBus as a TASK event with code 1001. Subscribers receive the result that way, not
 * through a return value.
 */
package com.symeza.wangyoubao.shigong.ui;

import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.app.enums.ModeEnum;
import com.symeza.wangyoubao.app.enums.MyEvents;
import com.symeza.wangyoubao.shigong.bean.SfgcInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 读取施工工程列表
 *
 */
final class LoadWorkListThread extends Thread {

    final SfWorkActivity activity;

    LoadWorkListThread(SfWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ArrayList<SfgcInfo> list = DatabaseManager.getInstance().getAllSfgcInfos(activity);
        MyEvents event = new MyEvents(ModeEnum.TASK, 1001, list);
        EventBus.getDefault().post(event);
    }
}
