/*
 * Refreshes the activity's clock text once a second by having each tick message queue the next
 * one.
 */
package com.symeza.wangyoubao.shigong.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 图像界面时间刷新
 *
 */
final class ClockTickHandler implements Handler.Callback {

    final SfCameraActivity activity;

    ClockTickHandler(SfCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                activity.timeText.setText(activity.dateFormat.format(System.currentTimeMillis()));
                // Queuing another what 0 message one second later is what repeats the update, and
                // each handled tick queues exactly one successor.
                activity.handler.sendEmptyMessageDelayed(0, 1000);
                break;
            }
        }
        // Every message is reported as handled; what values other than 0 are ignored.
        return true;
    }
}
