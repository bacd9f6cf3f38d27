/*
 * Autofocus callback that logs the outcome and then takes the picture whether or not focusing
 * succeeded.
 */
package com.symeza.wangyoubao.util.camera;

import android.hardware.Camera;
import android.util.Log;

//预览自动聚焦回调
final class PreviewAutoFocusCallback implements Camera.AutoFocusCallback
{
    final CameraPreview preview;
    
    PreviewAutoFocusCallback(final CameraPreview preview) {
        super();
        this.preview = preview;
    }
    
    @Override
    public final void onAutoFocus(final boolean success, final Camera camera) {
        Log.d("CameraPreview", "autofocus complete: " + success);
        this.preview.takePictureWhenFocused();
    }
}
