/*
 * Holder for the toast most recently shown through ToastTask, so the next task can cancel it; it
 * starts with no toast.
 */
package com.symeza.wangyoubao.util.camera;

import android.widget.Toast;

final class ToastHolder
{
    public Toast toast;
    final CameraPreview preview;
    
    ToastHolder(final CameraPreview preview) {
        super();
        this.preview = preview;
        this.toast = null;
    }
}
