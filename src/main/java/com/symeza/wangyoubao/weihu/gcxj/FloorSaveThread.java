/*
 * Applies a floor add or delete to the host fragment's info on a background thread and persists
 * it. It first flags the survey as changed in shared preferences, then edits the info's XncsInfo
 * list, and finally saves the whole info through a LiteOrm instance opened and closed inside run.
 */
package com.symeza.wangyoubao.weihu.gcxj;

import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.bean.XncsInfo;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBase;

import java.util.List;

/**
 * 添加或删除楼层后保存info
 */
final class FloorSaveThread extends Thread {
    final SurveyFragment host;
    private final boolean add;
    private final int id;

    FloorSaveThread(SurveyFragment fragment, boolean isAdd, int fId) {
        host = fragment;
        add = isAdd;
        id = fId;
    }

    public final void run() {
        // The update flag is raised before the list is touched, so it is set even when a delete
        // finds no matching id.
        SharedPreHandler.getShared(host.getActivity()).setBooleanShared(
                PrefKeys.getInstance().getUpdateGcxjKey(), true);
        List<XncsInfo> items = host.info.getXncsInfos();
        if (!add) {
            for (int i = 0; i < items.size(); i++) {
                // Only the first entry with this id is removed, along with its stored bitmaps;
                // with no match nothing is removed, but the info is still saved.
                if (items.get(i).getId() == id) {
                    items.remove(i);
                    DatabaseManager.getInstance().deleteXncsBitmaps(host.getActivity(),
                            host.info.getEnbId(), id, host.info.getName(), host.info.getSuperType(),
                            host.info.get_id());
                    break;
                }
            }
        } else {
            XncsInfo xncsInfo = new XncsInfo();
            xncsInfo.setId(id);
            xncsInfo.setLc("1F");
            items.add(xncsInfo);
        }
        host.info.setXncsInfos(items);

        DataBase liteOrm = LiteOrm.newInstance(host.getActivity(), AppConfig.DB_NAME);
        liteOrm.save(host.info);
        liteOrm.close();
    }
}
