/*
 * On confirm, stores whether the sdcard_external button is checked as occupancyMode and posts 1
 * when it is, else 0. PieChartHandler draws the network-share pie for 1 and the threshold charts
 * for 0. Cancelling does nothing.
 */
package com.symeza.wangyoubao.gis.activity;

import android.widget.RadioButton;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.listener.ResultListener;

final class SdcardCheckListener implements ResultListener {
    final PieCharsActivity activity;

    SdcardCheckListener(PieCharsActivity piecharsactivity) {
        
        activity = piecharsactivity;
    }

    @Override
    public final void onListener(int requestCode, Object data, boolean success) {
        if(success) {
            activity.occupancyMode = ((RadioButton)activity.modeGroup.findViewById(R.id.sdcard_external)).isChecked();
            if(activity.occupancyMode) {
                activity.handler.sendEmptyMessage(1);
            } else {
                activity.handler.sendEmptyMessage(0); 
            }
        }
    }
}
