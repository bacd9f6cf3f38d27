/*
 * Handles both RsDialog buttons. While the countdown runs, or for the ok button, it passes the
 * CGI, RSRP and SINR texts, stripped of their label prefixes, to the listener, with true only for
 * the ok button, and then closes the dialog. The cancel button, once the countdown has ended,
 * restarts the measurement instead.
 */
package com.symeza.wangyoubao.dialog;

import android.view.View;

import com.symeza.wangyoubao.R;

/**
 * 点击事件实现类
 */
final class RsClickListener implements View.OnClickListener{
    final RsDialog dialog;

    RsClickListener(RsDialog in_dialog){
        dialog=in_dialog;
    }

    @Override
    public final void onClick(View v) {
        if(dialog.countdown>0||(v.getId()!=R.id.btn_dialog_rs_no)){
            if(dialog.listener!=null) dialog.listener.onListener(0,
                    new String[]{dialog.cgiText.getText().toString().replace("CGI:", ""),
                            dialog.rsrpText.getText().toString().replace("RSRP:",""),
                            dialog.sinrText.getText().toString().replace("SINR:","")},
                    (v.getId()==R.id.btn_dialog_rs_ok));
            if(dialog.isShowing()) dialog.dismiss();
        }else{
            dialog.startCountdown();
        }
    }
}
