/*
 * Reads the stored records for the activity's current infoType and posts them to the handler as
 * message 201. There they replace infoList and refresh the adapter.
 */
package com.symeza.wangyoubao.weihu.ui;

import android.os.Message;

import com.symeza.wangyoubao.app.db.DatabaseManager;

final class LoadListRunnable implements Runnable {
    final GcxjActivity activity;

    LoadListRunnable(GcxjActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message message = activity.handler.obtainMessage();
        message.what = 201;
        message.obj = DatabaseManager.getInstance().getGcxjInfos(activity, -1, activity.infoType);
        activity.handler.sendMessage(message);
    }
}
