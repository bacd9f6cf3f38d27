/*
 * Handles location broadcasts for SurveyFragment. A fix that is accepted goes into the latitude
 * and longitude fields and into owner.info, both as text and as numbers. The record is then saved
 * on a SaveInfoThread and the receiver unregisters itself, so each registration accepts at most
 * one fix.
 */
package com.symeza.wangyoubao.weihu.gcxj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.symeza.wangyoubao.util.gps.LocationBean;
import com.symeza.wangyoubao.weihu.SaveInfoThread;

/**
 * 位置信息广播接收器：获取GPS定位信息，更新经纬度显示
 */
final class LocationReceiver extends BroadcastReceiver {
    final SurveyFragment owner;

    LocationReceiver(SurveyFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        LocationBean locationBean = (LocationBean) intent.getSerializableExtra("location");
        // 只处理GPS或网络定位，且纬度和经度都有变化时才更新
        if ((locationBean.Provider.equals("gps") || locationBean.Provider.equals("network"))
                && !this.owner.latText.getText().toString().equals(String.valueOf(locationBean.Latitude))
                && !this.owner.lonText.getText().toString().equals(String.valueOf(locationBean.Longitude))) {
            this.owner.latText.setText(String.valueOf(locationBean.Latitude));
            this.owner.lonText.setText(String.valueOf(locationBean.Longitude));
            this.owner.info.setLonXncs(owner.lonText.getText().toString());
            this.owner.info.setLatXncs(owner.latText.getText().toString());
            this.owner.info.setLon(locationBean.Longitude);
            this.owner.info.setLat(locationBean.Latitude);
            new SaveInfoThread(this.owner.info).start();
            this.owner.unregisterLocationReceiver();
        }
    }
}
