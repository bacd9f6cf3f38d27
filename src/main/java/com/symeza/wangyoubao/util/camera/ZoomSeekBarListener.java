/*
 * Seek bar listener for the camera screen that applies the bar's progress as zoom through the
 * shared CameraController and reapplies the focus settings when a drag ends.
 */
package com.symeza.wangyoubao.util.camera;

import android.widget.SeekBar;

final class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final CameraActivity activity;
    
    ZoomSeekBarListener(final CameraActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Reads the activity's zoomBar instead of the progress argument; setZoom clamps the value
        // to the camera's maximum.
        CameraController.getInstance().setZoom(this.activity.zoomBar.getProgress());
    }
    
    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }
    
    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
        // Once the drag ends, configureFocus reloads the parameters and cancels any running
        // autofocus.
        CameraController.getInstance().configureFocus();
    }
}
