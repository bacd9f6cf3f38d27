/*
 * Runs RsDialog's measurement as a once-per-second tick that reposts itself while countdown is
 * above zero. Each tick reads RSRP, SINR and CGI from shared preferences, adds the available
 * readings to the sums, and shows the current and averaged values. The tick after countdown
 * reaches zero enables ok and offers a retest.
 */
package com.symeza.wangyoubao.dialog;

import android.os.Handler;
import android.os.Message;

import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.app.PrefKeys;

/**
 * 倒计时实现类
 */
final class RsCountdownHandler implements Handler.Callback{
    final RsDialog dialog;

    RsCountdownHandler(RsDialog in_dialog){
        dialog=in_dialog;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if(dialog.countdown>0){
            dialog.okButton.setText(dialog.countdown+"秒");
            dialog.handler.sendEmptyMessageDelayed(0, 1000);
            dialog.countdown--;

            //取值
            dialog.rsrpValue=SharedPreHandler.getShared(dialog.context).getLongShared(PrefKeys.getInstance().getTestRsrpKey(), -1);
            dialog.sinrValue=SharedPreHandler.getShared(dialog.context).getLongShared(PrefKeys.getInstance().getTestSinrKey(), -1);

            // -1 is the default passed to the lookup; a reading equal to it is not summed and
            // leaves the current-value text unchanged.
            if(dialog.rsrpValue!=-1){
                dialog.rsrpSum+=dialog.rsrpValue;
                dialog.rsrpNowText.setText("RSRP:"+dialog.rsrpValue);
            }

            if(dialog.sinrValue!=-1){
                dialog.sinrSum+=dialog.sinrValue;
                dialog.sinrNowText.setText("SINR:"+dialog.sinrValue);
            }

            // Divides by the ticks elapsed. The first tick takes countdown from 60 to 59, so the
            // divisor is 1; the last tick takes it from 1 to 0, so the divisor is 60. Integer
            // division truncates the result.
            dialog.avgRsrp=(dialog.rsrpSum)/
                    (60-dialog.countdown);
            dialog.avgSinr=(dialog.sinrSum)/
                                (60-dialog.countdown);

            dialog.rsrpText.setText("RSRP:"+dialog.avgRsrp);
            dialog.sinrText.setText("SINR:"+dialog.avgSinr);

            dialog.cgiText.setText("CGI:"+SharedPreHandler.getShared(dialog.context).getStringShared(PrefKeys.getInstance().getTestCgiKey(), ""));

        }else{
            dialog.okButton.setText("确定");
            dialog.okButton.setEnabled(true);
            dialog.cancelButton.setText("重新检测");
        }
        return true;
    }
}
