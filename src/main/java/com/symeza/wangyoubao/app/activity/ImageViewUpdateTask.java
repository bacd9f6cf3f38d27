/*
 * Runnable for ImageViewActivity's long-press detection. It acts only if touchMode is still 1 when
 * it runs: it switches the activity to long-press mode, clears any double-click wait and calls
 * handleLongClick. For any other mode it does nothing.
 */
package com.symeza.wangyoubao.app.activity;

import android.view.MotionEvent;
import android.view.View;

final class ImageViewUpdateTask implements Runnable {

    final ImageViewActivity activity;

    ImageViewUpdateTask(ImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.touchMode == 1) {
            ImageViewActivity.setLongPressMode(activity);
            ImageViewActivity.clearDoubleClickWait(activity);
            View view = activity.touchView;
            MotionEvent event = activity.downEvent;
            ImageViewActivity.handleLongClick(activity);
        }
    }
}
