/*
 * Shutter callback for CameraController that does nothing when the shutter fires and only stores
 * the controller reference.
 */
package com.symeza.wangyoubao.util.camera;

import android.hardware.Camera;

final class SilentShutterCallback implements Camera.ShutterCallback
{
    final CameraController controller;
    
    SilentShutterCallback(final CameraController controller) {
        super();
        this.controller = controller;
    }
    
    @Override
    public final void onShutter() {
    }
}
