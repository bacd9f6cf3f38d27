package com.symeza.wangyoubao.app.activity;

import android.view.View;

final class ImageViewRefreshTask implements Runnable {

    final ImageViewActivity activity;

    ImageViewRefreshTask(ImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ImageViewActivity.access$4100(activity);
        View view = activity.firstClickView;
        ImageViewActivity.access$3900(activity, activity.firstEvent);
    }
}
