/*
 * Runs the ping test one site at a time through the dialog's handler. Message 0 reloads the list,
 * sets the running labels and starts index 0. Every other message carries a PingResult for index
 * arg1; the next index is then started, or, after the last site, the buttons switch to their
 * finished labels.
 */
package com.symeza.wangyoubao.dialog;

import android.os.Handler;
import android.os.Message;

import com.symeza.wangyoubao.app.bean.PingResult;

/**
 * ping实现类
 */
final class PingMessageHandler implements Handler.Callback{
    final PingDialog dialog;

    PingMessageHandler(PingDialog in){
        dialog=in;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == 0){
            dialog.pingAdapter.loadSites();
            dialog.okButton.setText("停止测试");
            dialog.cancelButton.setText("取消");
            PingDialog.startPing(dialog, 0);
        }else{
            PingResult res=(PingResult)msg.obj;
            dialog.pingAdapter.updateResult(msg.arg1, res.getLatencyMs(), res.isReachable());
            // With 3 sites, a result for arg1 2 fails 3>3, so no further ping starts and the test
            // ends.
            if(dialog.pingAdapter.getCount()>msg.arg1+1){
                PingDialog.startPing(dialog, msg.arg1+1);
            } else {
                dialog.cancelButton.setText("重新测试");
                dialog.okButton.setText("确定");
            }
        }
        return true;
    }
}
