/*
 * Runnable that updates the preview's overlay and then invalidates the view so the next draw uses
 * it; it must run on the UI thread.
 */
package com.symeza.wangyoubao.util.camera;

final class PreviewRedrawTask implements Runnable
{
    final CameraPreview preview;
    
    PreviewRedrawTask(final CameraPreview preview) {
        super();
        this.preview = preview;
    }
    
    @Override
    public final void run() {
        this.preview.updateOverlay();
        this.preview.invalidate();
    }
}
