/*
 * Sets a list record's upload state to 2 when a broadcast names its _id in the "ids" extra, then
 * saves it and refreshes the adapter. Only the first matching record changes; a null infoList or
 * no match leaves everything as it was.
 */
package com.symeza.wangyoubao.weihu.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.symeza.wangyoubao.app.bean.GcxjInfo;
import com.symeza.wangyoubao.app.db.DatabaseManager;

final class ChangeStateReceiver extends BroadcastReceiver {
    final GcxjActivity activity;

    ChangeStateReceiver(GcxjActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0, so it only matches a record whose _id is 0.
        int ids = intent.getIntExtra("ids", 0);
        if (activity.infoList != null) {
            for (int j = 0; j < activity.infoList.size(); j++) {
                if (activity.infoList.get(j).get_id() != ids) {
                    continue;
                }
                GcxjInfo info = activity.infoList.get(j);
                info.setUpload(2);
                DatabaseManager.getInstance().saveObject(activity, info);
                activity.infoList.get(j).setUpload(2);
                activity.adapter.setData(activity.infoList, true);
                return;
            }
        }
    }
}
