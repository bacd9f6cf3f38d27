/*
 * Runnable that shows or hides the flash button; because it touches a view, it has to run on the
 * UI thread.
 */
package com.symeza.wangyoubao.util.camera;

import android.app.Activity;
import android.view.View;

import com.symeza.wangyoubao.R;

final class FlashVisibilityTask implements Runnable
{
    private final boolean flashOn;
    private final Activity activity;
    final CameraPreview preview;
    
    FlashVisibilityTask(final CameraPreview preview, final boolean flashOn, final Activity activity) {
        super();
        this.preview = preview;
        this.flashOn = flashOn;
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        // 0 and 8 are View.VISIBLE and View.GONE.
        final int visibility = this.flashOn ? 0 : 8;
        final View viewById = this.activity.findViewById(R.id.flash);
        // When the preview has no supported flash list, the button keeps its current visibility,
        // so this task cannot reveal it on such a camera.
        if (this.preview.supportedFlashValues != null) {
            viewById.setVisibility(visibility);
        }
    }
}
