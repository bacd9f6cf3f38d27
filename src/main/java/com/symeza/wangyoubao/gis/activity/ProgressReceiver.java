/*
 * Updates the data import progress panel from broadcasts of the action checked below, which carry
 * a percentage and a time in minutes and seconds. Each broadcast shows the panel and sets the bar,
 * percent label and time text. A value above 100 hides and resets the panel and, if an "Error"
 * extra is present, shows it in a long toast.
 */
package com.symeza.wangyoubao.gis.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.symeza.wangyoubao.R;

/**
 * 接收数据进度
 */
final class ProgressReceiver extends BroadcastReceiver
{
    final AW_DataImportActivity activity;

    /** Constructor------------- */
    ProgressReceiver(AW_DataImportActivity a) {
        this.activity = a;
    }
    @Override
    public void onReceive(Context context, Intent data) {
        String action = data.getAction();
        if ("com.example.soft.update_progress".equals(action))
        {
            activity.findViewById(R.id.progressPanel).setVisibility(View.VISIBLE);
            //读取进度值
            int value = data.getIntExtra("Progress", 0);
            int minute = data.getIntExtra("Minute", 0);
            int minuteSS = data.getIntExtra("Seconds", 0);
            String expstr = activity.getString(R.string.time_promp);
            // The time_promp text holds "MM" and "SS" placeholders; Minute 2 and Seconds 5 turn
            // them into "2" and "5".
            expstr = expstr.replace("MM", String.valueOf(minute));
            expstr = expstr.replace("SS", String.valueOf(minuteSS));

            TextView progressTxt = (TextView)activity.findViewById(R.id.progressTxt);
            TextView timeTxt = (TextView)activity.findViewById(R.id.timeTxt);
            ProgressBar bar = (ProgressBar) activity.findViewById(R.id.progressBar);
            bar.setProgress(value);
            progressTxt.setText(value+"%");
            timeTxt.setText(expstr);
            // A value of exactly 100 keeps the panel visible at "100%"; only a larger value hides
            // it.
            if (value > 100) {
                activity.findViewById(R.id.progressPanel).setVisibility(View.GONE);
                progressTxt.setText("0%");
                bar.setProgress(0);
                timeTxt.setText("");
                if (data.hasExtra("Error")) {
                    Toast.makeText(activity, "导入失败:" + data.getStringExtra("Error"), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
