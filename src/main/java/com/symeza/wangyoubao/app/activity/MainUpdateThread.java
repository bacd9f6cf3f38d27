/*
 * Thread that runs checkUpdate for the package name com.symeza.wangyoubao, using MainActivity's
 * downloadDialog and dialogCallback. downloadDialog must be set before start(), or the call throws
 * a NullPointerException.
 */
package com.symeza.wangyoubao.app.activity;

final class MainUpdateThread extends Thread {

    final MainActivity activity;

    MainUpdateThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.downloadDialog.checkUpdate("com.symeza.wangyoubao",
                activity.dialogCallback);
    }
}
