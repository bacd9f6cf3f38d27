/*
 * Makes the activity's currentInfo refer to its stored copy before the routing screen opens. It
 * looks for the first stored record for the current infoType that shares name, enbId and superType
 * with currentInfo. If one is found, it copies the RRU angle values into that record and saves it
 * only when something changed. If none is found, it saves currentInfo and reads it back. Both
 * paths end with message 205, which hides the progress and starts RoutingActivity.
 */
package com.symeza.wangyoubao.weihu.ui;

import com.symeza.wangyoubao.app.bean.GcxjInfo;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.ruwang.model.RRUInfo;

import java.util.ArrayList;
import java.util.List;

final class SyncInfoRunnable implements Runnable {
    final GcxjActivity activity;

    SyncInfoRunnable(GcxjActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ArrayList<GcxjInfo> localInfoList = DatabaseManager.getInstance().getGcxjInfos(activity, -1, activity.infoType);
        boolean flag = false;
        boolean stateFlag;
        //查找与当前站点匹配的本地记录，并同步RRU的方位角和下倾角
        for (int i = 0; i < localInfoList.size(); ++i) {
            if ((!(localInfoList.get(i).getName().equals(activity.currentInfo.getName()))) || (localInfoList.get(i).getEnbId() != activity.currentInfo.getEnbId()) || (localInfoList.get(i).getSuperType() != activity.currentInfo.getSuperType()))
                continue;
            stateFlag = false;
            List<RRUInfo> rruInfos = activity.currentInfo.getRruInfos();
            // RRUs are matched by index. With 3 RRUs in currentInfo and 2 stored, indices 0 and 1
            // are compared and copied and index 2 is skipped; stored RRUs past currentInfo's count
            // keep their values.
            int k = 0;
            int count = rruInfos.size();
            while (k < count) {
                if (localInfoList.get(i).getRruInfos().size() > k) {
                    if ((localInfoList.get(i).getRruInfos().get(k).getRruAzimuthPtz() != rruInfos.get(k).getRruAzimuthPtz())) {
                        localInfoList.get(i).getRruInfos().get(k).setRruAzimuthPtz(rruInfos.get(k).getRruAzimuthPtz());
                        stateFlag = true;
                    }
                    if (localInfoList.get(i).getRruInfos().get(k).getRruDownAnglePtz() != rruInfos.get(k).getRruDownAnglePtz()) {
                        localInfoList.get(i).getRruInfos().get(k).setRruDownAnglePtz(rruInfos.get(k).getRruDownAnglePtz());
                        stateFlag = true;
                    }
                }
                ++k;
            }
            // From here currentInfo is the stored record, so RoutingActivity receives its values,
            // with only the two angle fields taken from the previous object.
            activity.currentInfo = localInfoList.get(i);
            // stateFlag is set only when an azimuth or down-angle value differed, so an unchanged
            // record is not written again.
            if (stateFlag)
                DatabaseManager.getInstance().saveObject(activity, activity.currentInfo);
            flag = true;
            break;
        }
        if (flag) {
            activity.handler.sendEmptyMessage(205);
        } else {
            int j;
            // When nothing matches, the current info is saved and the list is reloaded so
            // currentInfo becomes the stored copy. This lookup compares name, enbId and superType.
            DatabaseManager.getInstance().saveObject(activity, activity.currentInfo);
            // If the re-read finds no match, currentInfo stays the object that was just saved.
            localInfoList = DatabaseManager.getInstance().getGcxjInfos(activity, -1, activity.infoType);
            for (j = 0; j < localInfoList.size(); ++j) {
                if ((!(localInfoList.get(j).getName().equals(activity.currentInfo.getName()))) || (localInfoList.get(j).getEnbId() != activity.currentInfo.getEnbId()) || (localInfoList.get(j).getSuperType() != activity.currentInfo.getSuperType()))
                    continue;
                activity.currentInfo = localInfoList.get(j);
                break;
            }
            activity.handler.sendEmptyMessage(205);
        }
    }
}
