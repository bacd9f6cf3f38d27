/*
 * Updates the camera screen from location broadcasts while the shutter button is not GONE. A "gps"
 * fix copies longitude and latitude into the photo info, shows them in degrees and hides the GPS
 * status button. Any other provider hides the coordinate text and shows the status button. Its
 * label tells whether GPS is switched on.
 */
package com.symeza.wangyoubao.weihu.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.symeza.wangyoubao.util.gps.GpsHelper;
import com.symeza.wangyoubao.util.gps.LocationBean;

/**
 * 定位信息广播接收
 */
final class LocationReceiver extends BroadcastReceiver {
  final DwCameraActivity activity;
  LocationReceiver(DwCameraActivity cameraActivity) {
    super();
    this.activity = cameraActivity;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // Once the shutter button is GONE, new broadcasts no longer change the coordinates stored on
    // bitmapInfo.
    if (this.activity.cameraButton.getVisibility() != View.GONE) {
      LocationBean locationBean = (LocationBean) intent.getSerializableExtra("location");
      if (!GpsHelper.isGpsEnabled(this.activity.context)) {
        this.activity.gpsStateButton.setText("GPS定位未开启，请点击打开");
      } else {
        this.activity.gpsStateButton.setText("GPS定位中…");
      }
      // Only a "gps" provider writes coordinates, so a network fix never replaces the longitude
      // and latitude already on bitmapInfo.
      if (locationBean.Provider.equals("gps")) {// gps定位
        this.activity.gpsText.setVisibility(View.VISIBLE);
        this.activity.bitmapInfo.setLon(locationBean.Longitude);
        this.activity.bitmapInfo.setLat(locationBean.Latitude);
        this.activity.gpsText.setText(new StringBuilder("经度：").append(
            locationBean.Longitude).append("°\n").append("纬度：").append(
            locationBean.Latitude)
            .append("°").toString());
        this.activity.gpsStateButton.setVisibility(View.GONE);
      } else {
        locationBean.Provider.equals("network");
        this.activity.gpsText.setVisibility(View.GONE);
        this.activity.gpsStateButton.setVisibility(View.VISIBLE);
      }
    }
  }
}
