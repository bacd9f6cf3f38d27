/*
 * Handles the result of an operation by opening a fixed APK download link with an ACTION_VIEW
 * intent started from MainActivity. The type and payload arguments are not used, and a false
 * result does nothing.
 */
package com.symeza.wangyoubao.app.activity;

import android.content.Intent;
import android.net.Uri;

import com.symeza.wangyoubao.app.listener.ResultListener;

final class SmartTestDownloadListener implements ResultListener {

    final MainActivity activity;

    SmartTestDownloadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onListener(int type, Object obj, boolean result) {
        if (result) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri
                    .parse("http://203.0.113.14:80/TestJson/app/SmartTestMaster.apk"));
            activity.startActivity(intent);
        }
    }
}
