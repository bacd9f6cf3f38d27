/*
 * Shutter callback that only writes a debug log entry when the shutter fires.
 */
package com.symeza.wangyoubao.util.camera;

import android.hardware.Camera;
import android.util.Log;

final class PreviewShutterCallback implements Camera.ShutterCallback
{
    final CameraPreview preview;
    
    PreviewShutterCallback(final CameraPreview preview) {
        super();
        this.preview = preview;
    }
    
    @Override
    public final void onShutter() {
        Log.d("CameraPreview", "shutterCallback.onShutter()");
    }
}
