/*
 * Sensor listener that passes the first value of each orientation-sensor event to the activity as
 * the azimuth; accuracy changes are ignored.
 */
package com.symeza.wangyoubao.util.camera;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class OrientationListener implements SensorEventListener
{
    final CameraActivity activity;
    
    OrientationListener(final CameraActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }
    
    @Override
    public final void onSensorChanged(final SensorEvent sensorEvent) {
        // Type 3 is Sensor.TYPE_ORIENTATION, whose values[0] is the azimuth in degrees.
        if (sensorEvent.sensor.getType() == 3) {
            CameraActivity.updateAzimuth(this.activity, sensorEvent.values[0]);
        }
    }
}
