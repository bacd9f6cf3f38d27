/*
 * TimerTask used by PasswdUpdateActivity. On each tick it posts a SmsCountdownTask, built with
 * this task, to the UI thread.
 */
package com.symeza.wangyoubao.app.activity;

import java.util.TimerTask;

final class PasswdCountdownTask extends TimerTask {

    final PasswdUpdateActivity activity;

    /**
     * Starts at 120 and is package-visible. run() never changes it.
     */
    int countdown = 120;

    PasswdCountdownTask(PasswdUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new SmsCountdownTask(this));
    }
}
