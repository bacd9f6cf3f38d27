/*
 * Pinch listener that passes each scale factor to the preview's scaleZoom, but only while a camera
 * is open and zoom is supported.
 */
package com.symeza.wangyoubao.util.camera;

import android.view.ScaleGestureDetector;

//缩放动作监听器
final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
    final CameraPreview preview;
    
    private ZoomScaleListener(final CameraPreview preview) {
        super();
        this.preview = preview;
    }
    
    /**
     * The byte argument is ignored and only selects this package-visible constructor over the
     * private one.
     */
    ZoomScaleListener(final CameraPreview preview, final byte ignored) {
        this(preview);
    }
    
    @Override
    public final boolean onScale(final ScaleGestureDetector scaleGestureDetector) {
        if (this.preview.camera != null && this.preview.zoomSupported) {
            this.preview.scaleZoom(scaleGestureDetector.getScaleFactor());
        }
        // Returning true, even when the gesture is ignored, makes the detector treat each factor
        // as relative to the previous event.
        return true;
    }
}
