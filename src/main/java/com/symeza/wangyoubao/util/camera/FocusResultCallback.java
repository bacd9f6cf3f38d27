/*
 * Autofocus callback that logs the result and forwards it, together with the restart flag fixed at
 * construction, to the preview's autoFocusCompleted.
 */
package com.symeza.wangyoubao.util.camera;

import android.hardware.Camera;
import android.util.Log;

final class FocusResultCallback implements Camera.AutoFocusCallback
{
    /**
     * Chosen for each focus request and passed through unchanged; what it does is decided in
     * autoFocusCompleted.
     */
    private final boolean restartPreview;
    final CameraPreview preview;
    
    FocusResultCallback(final CameraPreview preview, final boolean restartPreview) {
        super();
        this.preview = preview;
        this.restartPreview = restartPreview;
    }
    
    @Override
    public final void onAutoFocus(final boolean success, final Camera camera) {
        Log.d("CameraPreview", "autofocus complete: " + success);
        this.preview.autoFocusCompleted(this.restartPreview, success);
    }
}
