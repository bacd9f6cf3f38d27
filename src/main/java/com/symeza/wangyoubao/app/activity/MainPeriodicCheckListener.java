/*
 * Throttles update checks. When an update callback finishes, it compares the current time with the
 * stored last-update time. Once more than 8,640,000 ms (144 minutes) have passed, it saves the
 * current time and sends message 100 to the main handler.
 */
package com.symeza.wangyoubao.app.activity;

import com.symeza.wangyoubao.util.prefs.AppConfig;
import com.symeza.wangyoubao.util.update.UpdateCallback;

final class MainPeriodicCheckListener implements UpdateCallback {

    final MainActivity activity;

    MainPeriodicCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished() {
        AppConfig appConfig = new AppConfig(activity.context);
        long time = System.currentTimeMillis();
        // start the update check once the interval since the last one has passed
        if (time - appConfig.getUpdateTime() > 8640000L) {
            // The time is saved before the message is sent, so a second onFinished call within the
            // interval sends nothing.
            appConfig.setUpdateTime(time);
            activity.handler.sendEmptyMessage(100);
        }
    }
}
