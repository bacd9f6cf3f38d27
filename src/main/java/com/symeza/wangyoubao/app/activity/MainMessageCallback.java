/*
 * Handler callback for MainActivity messages. what 100 stores a new UpdateChecker for the
 * activity's context in downloadDialog and shows the update dialog. what 101 calls
 * restoreFirstFunc. Other codes are ignored.
 */
package com.symeza.wangyoubao.app.activity;

import android.os.Handler;
import android.os.Message;

import com.symeza.wangyoubao.util.update.UpdateChecker;
import com.symeza.wangyoubao.util.update.UpdateDialog;

final class MainMessageCallback implements Handler.Callback {

    final MainActivity activity;

    MainMessageCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 100:
                activity.downloadDialog = new UpdateChecker(activity.context);
                new UpdateDialog().showUpdateDialog(activity.context);
                break;
            case 101:
                activity.restoreFirstFunc();
                break;
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }
}
