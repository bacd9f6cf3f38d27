/*
 * Handles a floor picked from a list. It shows the chosen floor name on the button, writes it to
 * the matching XncsInfo, and then saves the info on a separate thread.
 */
package com.symeza.wangyoubao.weihu.gcxj;

import android.view.View;
import android.widget.Button;

import com.symeza.wangyoubao.app.bean.XncsInfo;
import com.symeza.wangyoubao.app.listener.ResultListener;
import com.symeza.wangyoubao.weihu.SaveInfoThread;

import java.util.List;

/**
 * 楼层选中事件监听
 */
final class FloorSelectListener implements ResultListener {
    final SurveyFragment host;
    private final View button;
    private final View tagView;

    FloorSelectListener(SurveyFragment fragment, View btnFloor, View parent) {
        host = fragment;
        button = btnFloor;
        tagView = parent;
    }

    @Override
    public final void onListener(int type, Object result, boolean postUrl) {
        // result is an Integer index into host.floors.
        String name = host.floors.get((Integer) result);
        ((Button) button).setText("楼层" + name);
        List<XncsInfo> items = host.info.getXncsInfos();
        // The parent view's tag carries the XncsInfo id; if no entry has it, the button text still
        // changes but nothing is saved.
        Integer index = (Integer) tagView.getTag();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == index) {
                items.get(i).setLc(name);
                new SaveInfoThread(host.info).start();
                break;
            }
        }
    }
}
