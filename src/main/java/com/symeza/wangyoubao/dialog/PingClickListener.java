/*
 * Handles PingDialog's two buttons as a small state machine keyed on their current labels, which
 * this class and PingMessageHandler set. The cancel button either restarts the test through the
 * dialog's handler or cancels the ping thread and closes. The ok button stops a running test,
 * restarts a stopped one, or reports the average delay and closes once the test has finished.
 */
package com.symeza.wangyoubao.dialog;

import android.view.View;

import com.symeza.wangyoubao.R;

/**
 * ping点击事件
 */
final class PingClickListener implements View.OnClickListener{
    final PingDialog dialog;

    PingClickListener(PingDialog in){
        dialog=in;
    }

    @Override
    public final void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_dialog_ping_no:
                // PingMessageHandler sets this label after the last result arrives, and message 0
                // makes it reload the sites and restart from index 0.
                if(dialog.cancelButton.getText().toString().equals("重新测试")){
                    dialog.handler.sendEmptyMessage(0);
                }else{
                    if(dialog.pingThread!=null) dialog.pingThread.cancel();
                    if(dialog.isShowing()) dialog.dismiss();
                }
                break;

            case R.id.btn_dialog_ping_ok:
                if(dialog.okButton.getText().toString().equals("停止测试")){ //停止测试
                    dialog.pingAdapter.resetUnfinished();
                    if(dialog.pingThread!=null) dialog.pingThread.cancel();
                    dialog.okButton.setText("重新测试");
                    dialog.cancelButton.setText("取消");
                }else if(dialog.okButton.getText().toString().equals("重新测试")){ //重新测试
                    dialog.handler.sendEmptyMessage(0);
                }else{
                    // With 5 sites, pingIndex must be 4 or more for the average to be reported;
                    // otherwise the dialog closes without calling the listener.
                    if(dialog.pingIndex+1>=dialog.pingAdapter.getCount()){
                        if(dialog.listener!=null) dialog.listener.onListener(0, dialog.pingAdapter.averageDelay(), true);
                    }
                    if(dialog.isShowing()) dialog.dismiss();
                }
                break;
            default:break;
        }
    }
}
