/*
 * Runnable that calls the preview's refreshPreview, so the refresh can be posted or scheduled.
 */
package com.symeza.wangyoubao.util.camera;

final class PreviewRunnable implements Runnable
{
    final CameraPreview preview;
    
    PreviewRunnable(final CameraPreview preview) {
        super();
        this.preview = preview;
    }
    
    @Override
    public final void run() {
        this.preview.refreshPreview();
    }
}
