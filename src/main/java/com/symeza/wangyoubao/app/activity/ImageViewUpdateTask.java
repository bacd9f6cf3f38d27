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
            ImageViewActivity.access$4000(activity);
            ImageViewActivity.access$4100(activity);
            View view = activity.touchView;
            MotionEvent event = activity.downEvent;
            ImageViewActivity.access$4400(activity);
        }
    }
}
