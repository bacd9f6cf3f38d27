/*
 * Timer task that cancels the preview's takePictureTimer, if one is set, and then takes the
 * picture, so the timer does not run the task again.
 */
package com.symeza.wangyoubao.util.camera;

import java.util.TimerTask;

final class ResetLabelTask extends TimerTask
{
    final CameraPreview preview;
    
    ResetLabelTask(final CameraPreview preview) {
        super();
        this.preview = preview;
    }
    
    @Override
    public final void run() {
        if (this.preview.takePictureTimer != null) {
            this.preview.takePictureTimer.cancel();
        }
        this.preview.takePicture();
    }
}
