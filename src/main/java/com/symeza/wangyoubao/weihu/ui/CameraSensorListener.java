/*
 * Passes the first value of each orientation-sensor reading, the azimuth in degrees, to
 * DwCameraActivity.updateAzimuth; readings from other sensor types and accuracy changes are
 * ignored.
 */
package com.symeza.wangyoubao.weihu.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class CameraSensorListener implements SensorEventListener {
    final DwCameraActivity activity;

    CameraSensorListener(DwCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // 3 == Sensor.TYPE_ORIENTATION
        if (event.sensor.getType() == 3) {
            DwCameraActivity.updateAzimuth(activity, event.values[0]);
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
