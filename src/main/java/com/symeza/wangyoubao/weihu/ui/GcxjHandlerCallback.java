/*
 * Applies results posted by the site runnables to the screen on the handler's thread. Each message
 * code selects one update: store a new list in infoList and push it to the adapter, show a toast,
 * or open RoutingActivity for currentInfo. It returns true for every message, so none is passed to
 * other handling.
 */
package com.symeza.wangyoubao.weihu.ui;

import android.view.View;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.bean.GcxjInfo;

import java.util.ArrayList;

final class GcxjHandlerCallback implements Handler.Callback {
    final GcxjActivity activity;

    GcxjHandlerCallback(GcxjActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final boolean handleMessage(Message message) {
        // Codes 201 and 202 both replace infoList from message.obj, but only 201 warns on an empty
        // list and only 202 hides the add panel; 204 refreshes the existing list with false
        // instead of true.
        switch (message.what) {
            case 201:
                activity.infoList = (ArrayList<GcxjInfo>) message.obj;
                if ((activity.infoList == null || this.activity.infoList.size() <= 0))
                    activity.showCenterToast("暂无数据");
                activity.adapter.setData(this.activity.infoList, true);
                break;
            case 202:
                activity.findViewById(R.id.site_add_panel).setVisibility(View.GONE);
                activity.infoList = (ArrayList<GcxjInfo>) message.obj;
                activity.adapter.setData(activity.infoList, true);
                break;
            case 203:
                this.activity.showCenterToast("添加失败:站名、enb重复");
                break;
            case 204:
                activity.adapter.setData(activity.infoList, false);
                break;
            case 205:
                activity.hideProgress();
                Intent localIntent = new Intent(activity, RoutingActivity.class);
                localIntent.putExtra("data", activity.currentInfo);
                // The routing screen's result comes back to the activity with request code 101.
                activity.startActivityForResult(localIntent, 101);
        }
        return true;
    }
}
