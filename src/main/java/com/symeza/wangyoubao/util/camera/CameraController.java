/*
 * Process-wide camera holder, reached through getInstance, that keeps a Camera, its cached
 * Parameters and a preview flag. setZoom clamps a requested level into the range the cached
 * parameters allow, and configureFocus reloads the parameters and picks a focus mode; each returns
 * early while the camera is missing. The constructor wires in the autofocus, shutter and picture
 * callbacks, and the picture callback stops the preview before passing its bitmap on through the
 * callback field.
 */
package com.symeza.wangyoubao.util.camera;

import android.annotation.SuppressLint;
import android.hardware.Camera;

import com.symeza.wangyoubao.util.log.DebugLog;

import java.util.List;

public final class CameraController
{
    private final String logTag;
    private Camera camera;
    /**
     * Filled by configureFocus; setZoom needs it non-null and writes it back after changing the
     * zoom.
     */
    private Camera.Parameters parameters;
    private String focusMode;
    private int maxZoom;
    private Camera.AutoFocusCallback autoFocusCallback;
    private Camera.ShutterCallback shutterCallback;
    private Camera.PictureCallback pictureCallback;
    private boolean previewing;
    /**
     * PictureDecoder calls this without a null check, so it must be assigned before any picture is
     * taken.
     */
    BitmapCallback callback;
    
    public CameraController() {
        this.logTag = "CameraInstance";
        this.focusMode = "off";
        this.maxZoom = 0;
        this.previewing = false;
        this.callback = null;
        this.autoFocusCallback = new AutoFocusLogger(this);
        this.shutterCallback = new SilentShutterCallback(this);
        this.pictureCallback = new PictureDecoder(this);
    }
    
    private static CameraController instance;
    
    public static synchronized CameraController getInstance() {
        if (instance == null) {
            instance = new CameraController();
        }
        return instance;
    }
    
    /**
     * Returns false with no change when parameters or camera is missing; otherwise clamps to
     * 0..getMaxZoom, so with a maximum of 30 a request of 40 becomes 30 and -5 becomes 0.
     */
    public final boolean setZoom(int maxZoom) {
        if (this.parameters == null || this.camera == null) {
            return false;
        }
        this.maxZoom = this.parameters.getMaxZoom();
        if (maxZoom < 0) {
            maxZoom = 0;
        }
        if (maxZoom > this.maxZoom) {
            maxZoom = this.maxZoom;
        }
        this.parameters.setZoom(maxZoom);
        this.camera.setParameters(this.parameters);
        return true;
    }
    
    public final void stopPreview() {
        // Clearing the flag makes any further call do nothing until the flag is set again.
        if (this.previewing && this.camera != null) {
            this.camera.stopPreview();
            this.previewing = false;
            DebugLog.error("CameraInstance", "stopPreview");
        }
    }
    
    @SuppressLint({ "InlinedApi" })
    public final void configureFocus() {
        if (this.camera == null) {
            return;
        }
        // Fresh parameters are read here, so a later setZoom writes back a copy that already
        // carries this focus mode.
        this.parameters = this.camera.getParameters();
        final List<String> supportedFocusModes = this.parameters.getSupportedFocusModes();
        // Continuous-picture wins over auto; if neither is supported the mode stays as it was, but
        // the parameters are still written back.
        if (supportedFocusModes.contains("continuous-picture")) {
            this.parameters.setFocusMode("continuous-picture");
        }
        else if (supportedFocusModes.contains("auto")) {
            this.parameters.setFocusMode("auto");
        }
        this.camera.setParameters(this.parameters);
        // Any autofocus already running is cancelled once the new mode is in place.
        this.camera.cancelAutoFocus();
    }
}
