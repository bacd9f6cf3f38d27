/*
 * Autofocus callback installed by CameraController; it only logs each result, with the success
 * flag appended, under the CameraInstance tag.
 */
package com.symeza.wangyoubao.util.camera;

import android.hardware.Camera;

import com.symeza.wangyoubao.util.log.DebugLog;

final class AutoFocusLogger implements Camera.AutoFocusCallback
{
    final CameraController controller;
    
    AutoFocusLogger(final CameraController controller) {
        super();
        this.controller = controller;
    }
    
    @Override
    public final void onAutoFocus(final boolean success, final Camera camera) {
        DebugLog.error("CameraInstance", "聚集" + success);
    }
}
