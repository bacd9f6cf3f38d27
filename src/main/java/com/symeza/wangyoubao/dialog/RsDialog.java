/*
 * A non-cancelable dialog that samples RSRP and SINR for 60 seconds and reports the averages with
 * the CGI. onCreate binds the views and calls startCountdown, which resets the sums and starts
 * RsCountdownHandler's tick loop. That handler and RsClickListener work directly on the
 * package-private fields.
 */
package com.symeza.wangyoubao.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.listener.ResultListener;

/**
 * RSRP/SINR 检测对话框
 */
public final class RsDialog extends BaseDialog{
    Context context=null;

    TextView cgiText=null;
    TextView rsrpNowText=null;
    TextView sinrNowText=null;
    TextView rsrpText=null;
    TextView sinrText=null;
    Button okButton=null;
    Button cancelButton=null;

    ResultListener listener=null;

    /**
     * Seconds left in the run: startCountdown sets it to 60, each tick decrements it, and 0 means
     * the run has finished.
     */
    int countdown=0;

    long rsrpValue=0;
    long sinrValue=0;

    /**
     * Sums of the readings that were present; reset on each start so a retest averages only its
     * own samples.
     */
    long rsrpSum=0;
    long sinrSum=0;

    long avgRsrp=0;
    long avgSinr=0;

    public RsDialog(Context in_context) {
        super(in_context);
        setCancelable(false);
        context=in_context;
    }

    /**
     * 开始测试
     */
    final void startCountdown(){
        cancelButton.setText("取消");
        countdown=60;
        rsrpSum=0;
        sinrSum=0;
        // Disabled until the countdown ends, so during a run only cancel is clickable.
        okButton.setEnabled(false);
        // Removing any pending tick first keeps a restart from running two tick chains at once.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    Handler handler=new Handler(new RsCountdownHandler(this));

    View.OnClickListener clickListener=new RsClickListener(this);

    public final RsDialog setListener(ResultListener in_listener){
        listener=in_listener;
        return this;
    }

    public final void showDialog() {
        super.show();
    }

    @Override
    public final void dismiss(){
        // Without this, the pending tick would keep reposting itself and updating views after the
        // dialog is gone.
        handler.removeMessages(0);
        super.dismiss();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(R.layout.wq_dialog_rs);

        okButton=(Button)findViewById(R.id.btn_dialog_rs_ok);
        cancelButton=(Button)findViewById(R.id.btn_dialog_rs_no);

        cgiText=(TextView)findViewById(R.id.tv_dialog_rs_cgi);
        rsrpNowText=(TextView)findViewById(R.id.tv_dialog_rs_rsrp_now);
        sinrNowText=(TextView)findViewById(R.id.tv_dialog_rs_sinr_now);

        rsrpText=(TextView)findViewById(R.id.tv_dialog_rs_rsrp);
        sinrText=(TextView)findViewById(R.id.tv_dialog_rs_sinr);

        cancelButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);

        startCountdown();
    }
}
