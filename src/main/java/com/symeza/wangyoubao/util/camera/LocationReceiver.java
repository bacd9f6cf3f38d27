/*
 * Broadcast receiver that turns location broadcasts into the camera screen's GPS status and
 * coordinate display. It reads a LocationBean from the location extra and sets the status text
 * from whether GPS is enabled. For a gps fix it also stores longitude and latitude into the
 * activity's info object. It writes the activity's views directly, so it must be delivered on the
 * UI thread.
 */
package com.symeza.wangyoubao.util.camera;

import android.view.View;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.symeza.wangyoubao.util.gps.GpsHelper;
import com.symeza.wangyoubao.util.gps.LocationBean;

final class LocationReceiver extends BroadcastReceiver
{
    final CameraActivity activity;
    
    LocationReceiver(final CameraActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // 8 is View.GONE. While the camera button is hidden, the broadcast is ignored.
        if (this.activity.cameraButton.getVisibility() == 8) {
            return;
        }
        // The extra is cast to LocationBean, so the sender must put a serializable LocationBean
        // under the location key.
        final LocationBean locationBean = (LocationBean)intent.getSerializableExtra("location");
        // The status text is set before the provider is checked and applies in every case, but it
        // is only seen while the status button stays visible.
        if (!GpsHelper.isGpsEnabled(this.activity.context)) {
            this.activity.gpsStateButton.setText("GPS定位未开启，请点击打开");
        }
        else {
            this.activity.gpsStateButton.setText("GPS定位中…");
        }
        // Only a "gps" fix is stored in info and shown. Any other provider hides the
        // coordinates and keeps the status line visible.
        if (locationBean.Provider.equals("gps")) {
            this.activity.gpsText.setVisibility(View.VISIBLE);
            this.activity.info.setLon(locationBean.Longitude);
            this.activity.info.setLat(locationBean.Latitude);
            // For example, longitude 113.5 and latitude 22.3 show as two lines: 经度：113.5° and then
            // 纬度：22.3°.
            this.activity.gpsText.setText("经度：" + locationBean.Longitude + "°\n" + "纬度：" + locationBean.Latitude + "°");
            this.activity.gpsStateButton.setVisibility(View.GONE);
        }
        else if (locationBean.Provider.equals("network")) {
            this.activity.gpsText.setVisibility(View.GONE);
            this.activity.gpsStateButton.setVisibility(View.VISIBLE);
        }
        else {
            this.activity.gpsText.setVisibility(View.GONE);
            this.activity.gpsStateButton.setVisibility(View.VISIBLE);
        }
    }
}
