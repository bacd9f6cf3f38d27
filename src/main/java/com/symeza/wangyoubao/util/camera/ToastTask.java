/*
 * Runnable that shows a message as a short toast whose view is a RotatedLabelView, first replacing
 * any toast recorded in the holder. Because it creates and shows views, it must run on the UI
 * thread.
 */
package com.symeza.wangyoubao.util.camera;

import android.app.Activity;
import android.widget.Toast;

final class ToastTask implements Runnable
{
    private final ToastHolder holder;
    private final Activity activity;
    private final String message;
    final CameraPreview preview;
    
    ToastTask(final CameraPreview preview, final ToastHolder holder, final Activity activity, final String message) {
        super();
        this.preview = preview;
        this.holder = holder;
        this.activity = activity;
        this.message = message;
    }
    
    @Override
    public final void run() {
        // Cancelling the previous toast first stops rapid messages from queueing one after
        // another; with a null holder there is nothing to cancel and nothing is recorded.
        if (this.holder != null && this.holder.toast != null) {
            this.holder.toast.cancel();
        }
        final Toast toast = new Toast(this.activity);
        if (this.holder != null) {
            this.holder.toast = toast;
        }
        toast.setView(new RotatedLabelView(this.preview, this.message, this.activity));
        // 0 is Toast.LENGTH_SHORT.
        toast.setDuration(0);
        toast.show();
    }
}
