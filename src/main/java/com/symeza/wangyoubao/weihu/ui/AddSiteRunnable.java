/*
 * Builds a new site record from the add form and checks it against the stored list for the
 * activity's current infoType; a stored record with the same enbId and superType stops the add
 * with message 203. Otherwise the record gets its RRU list, network type, user and timestamp, is
 * saved, and the reloaded list goes to the handler as message 202, which hides the add panel.
 */
package com.symeza.wangyoubao.weihu.ui;

import android.os.Message;

import com.symeza.wangyoubao.app.bean.GcxjInfo;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.ruwang.model.RRUInfo;

import java.util.ArrayList;

final class AddSiteRunnable implements Runnable {
    final GcxjActivity activity;

    AddSiteRunnable(GcxjActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        GcxjInfo dwxjInfo = new GcxjInfo();
        // Integer.parseInt throws NumberFormatException on an empty or non-numeric field, here and
        // for the RRU count below, and run does not catch it.
        dwxjInfo.setEnbId(Integer.parseInt(activity.enbEdit.getText().toString()));
        dwxjInfo.setName(activity.siteNameEdit.getText().toString());
        // Clearing the search keyword means scrolling to the end no longer calls searchSites.
        activity.searchKeyword = "";
        ArrayList<GcxjInfo> storedInfos = DatabaseManager.getInstance().getGcxjInfos(activity, -1, activity.infoType);
        for (int i = 0; i < storedInfos.size(); i++) {
            if (((storedInfos.get(i).getEnbId() == dwxjInfo.getEnbId())) && (storedInfos.get(i).getSuperType() == activity.infoType)) {
                activity.handler.sendEmptyMessage(203);
                return;
            }
        }
        ArrayList<RRUInfo> rruInfos = new ArrayList<>();
        int rruCount = Integer.parseInt(activity.rruCountEdit.getText().toString());
        // RRU ids start at 1, so a count of 3 gives ids 1, 2 and 3; a count of 0 or less leaves
        // the list empty.
        for (int rruIndex = 0; rruIndex < rruCount; rruIndex++) {
            RRUInfo rruInfo = new RRUInfo();
            rruInfo.setRruId(rruIndex + 1);
            rruInfos.add(rruInfo);
        }
        dwxjInfo.setNetWork(activity.networkType);
        dwxjInfo.setXncsInfos(new ArrayList());
        dwxjInfo.setUser(activity.getStoredOtherValue());
        dwxjInfo.setDateLong(System.currentTimeMillis());
        dwxjInfo.setRruInfos(rruInfos);
        dwxjInfo.setSuperType(activity.infoType);
        DatabaseManager.getInstance().saveObject(activity, dwxjInfo);
        Message message = activity.handler.obtainMessage();
        message.what = 202;
        // The list is read again after the save so the handler receives the stored copy that
        // includes the new record.
        message.obj = DatabaseManager.getInstance().getGcxjInfos(activity, -1, activity.infoType);
        activity.handler.sendMessage(message);
    }
}
