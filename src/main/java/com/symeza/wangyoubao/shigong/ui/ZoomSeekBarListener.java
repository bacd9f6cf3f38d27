/*
 * Links the activity's seek bar to camera zoom. Every progress change sets CameraController's
 * zoom, and focus is configured again once the user releases the bar.
 */
package com.symeza.wangyoubao.shigong.ui;

import android.widget.SeekBar;

import com.symeza.wangyoubao.util.camera.CameraController;

final class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final SfCameraActivity activity;

    ZoomSeekBarListener(SfCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The value is read from activity.zoomBar, not the seekBar argument. Changes made in code
        // trigger this too, since fromUser is not checked.
        CameraController.getInstance().setZoom(activity.zoomBar.getProgress());
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        CameraController.getInstance().configureFocus();
    }
}
