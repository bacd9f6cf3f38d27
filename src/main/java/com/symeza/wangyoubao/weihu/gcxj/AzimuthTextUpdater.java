/*
 * Fills the azimuth block of the RRU card that a GcxjFragment is showing. It reads the RRU at
 * owner.currentIndex from owner.gcxjInfo and writes measured, platform and deviation text into
 * owner.currentView. Because it changes views, it has to run on the UI thread.
 */
package com.symeza.wangyoubao.weihu.gcxj;

import android.graphics.Color;
import android.widget.TextView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.config.MathUtil;
import com.symeza.wangyoubao.ruwang.model.RRUInfo;

/**
 * GcxjFragment的辅助任务：更新当前卡片中方位角相关信息（测量值、平台值、偏差值），
 * 并根据偏差大小设置字体颜色（偏差达到20度标红）。
 */
final class AzimuthTextUpdater implements Runnable {
    final GcxjFragment owner;

    AzimuthTextUpdater(GcxjFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        RRUInfo rruInfo = owner.gcxjInfo.getRruInfos().get(owner.currentIndex);
        ((TextView) owner.currentView.findViewById(R.id.gcxj_tv_fwj_clz))
                .setText("测量值：" + rruInfo.getRruAzimuth());
        ((TextView) owner.currentView.findViewById(R.id.gcxj_tv_fwj_ptz))
                .setText("平台值：" + rruInfo.getRruAzimuthPtz());

        TextView pczView = (TextView) owner.currentView.findViewById(R.id.gcxj_tv_fwj_pcz);
        MathUtil.getInstance();
        double deviation = MathUtil.roundedDifference(rruInfo.getRruAzimuthPtz(), rruInfo.getRruAzimuth());
        // A value above 180 is replaced by roundedDifference(360, value) before the colour test
        // and the display. Values of 180 or less pass unchanged.
        if (deviation > 180) {
            deviation = MathUtil.roundedDifference(360, deviation);
        }
        // 偏差不小于20度则标红
        if (deviation >= 20) {
            pczView.setTextColor(Color.RED);
        } else {
            pczView.setTextColor(Color.BLUE);
        }
        pczView.setText("偏差值：" + deviation);
    }
}
