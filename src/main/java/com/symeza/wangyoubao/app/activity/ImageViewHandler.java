/*
 * Handler bound to an ImageViewActivity. It passes each message on to the base Handler's
 * handleMessage, so messages trigger no activity-specific work here.
 */
package com.symeza.wangyoubao.app.activity;

import android.os.Handler;
import android.os.Message;

final class ImageViewHandler extends Handler {

    final ImageViewActivity activity;

    ImageViewHandler(ImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        int what = msg.what;
        super.handleMessage(msg);
    }
}
