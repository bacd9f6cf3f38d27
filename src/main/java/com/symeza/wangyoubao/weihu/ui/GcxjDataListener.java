package com.symeza.wangyoubao.weihu.ui;

import com.symeza.wangyoubao.app.listener.ResultListener;

final class GcxjDataListener implements ResultListener {
    final GcxjActivity activity;

    GcxjDataListener(GcxjActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onListener(int code, Object result, boolean success) {
        // Only a successful result posts the delete runnable to the list view. Failures do nothing.
        if (success)
            this.activity.listView.post(this.activity.executeRunnable);
    }
}
