/*
 * Runnable that sends an empty message with what 101 to MainActivity's handler and does nothing
 * else.
 */
package com.symeza.wangyoubao.app.activity;

final class MainMessageTask implements Runnable {

    final MainActivity activity;

    MainMessageTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.sendEmptyMessage(101);
    }
}
