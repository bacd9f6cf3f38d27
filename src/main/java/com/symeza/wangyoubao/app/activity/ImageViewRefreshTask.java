/*
 * Runnable for ImageViewActivity's click detection. When it runs, it clears the pending
 * double-click wait and then passes the stored first touch event to handleClick.
 */
package com.symeza.wangyoubao.app.activity;

import android.view.View;

final class ImageViewRefreshTask implements Runnable {

    final ImageViewActivity activity;

    ImageViewRefreshTask(ImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ImageViewActivity.clearDoubleClickWait(activity);
        View view = activity.firstClickView;
        ImageViewActivity.handleClick(activity, activity.firstEvent);
    }
}
