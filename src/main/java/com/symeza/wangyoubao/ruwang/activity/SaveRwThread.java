/*
 * Builds the form map for a new station check from RwSetActivity's state and saves it through
 * StationCheckDb.saveForm on a background thread.
 */
package com.symeza.wangyoubao.ruwang.activity;

import com.symeza.wangyoubao.ruwang.check.StationCheckDb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SaveRwThread extends Thread {
    final RwSetActivity activity;

    SaveRwThread(RwSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        List<String> rruList = new ArrayList<>();
        // Only the values are kept, in the map's entry iteration order.
        for (Map.Entry<Integer, String> listItem : activity.adapter.getValues().entrySet())
            rruList.add(listItem.getValue());
        Map<String, Object> form = new HashMap<>();
        form.put("name", activity.rw.getSite_name());
        // site_id must parse as an int; otherwise parseInt throws on this thread before anything
        // is saved.
        form.put("enb", Integer.parseInt(activity.rw.getSite_id()));
        form.put("hasRoom", activity.hasRoomRadio.isChecked());
        form.put("type", activity.getIntent().getIntExtra("type", 0));
        form.put("RRUList", rruList);
        form.put("user", activity.getStoredValue());
        form.put("lon", activity.rw.getLongitude());
        form.put("lat", activity.rw.getLatitude());
        form.put("height", activity.rw.getSite_height());
        form.put("rruDowntilt", activity.rw.getDowntilt_angles());
        form.put("rruAzimuthal", activity.rw.getAzimuthal_angles());
        // A positive result posts 0 and anything else posts -1 to the activity's handler.
        if (StationCheckDb.saveForm(activity.getBaseContext(), form) > 0) {
            activity.handler.sendEmptyMessage(0);
        } else {
            activity.handler.sendEmptyMessage(-1);
        }
    }
}
