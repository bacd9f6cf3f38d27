/*
 * Reacts to the LTE, TD and GSM radio buttons by switching the activity's networkType to 0, 1 or
 * 2. When signalState holds the gis_signal_btn_start id and the chosen type differs from the
 * current one, it first asks whether to leave the current test and leaves the switch to the
 * matching confirm listener. Otherwise it switches at once.
 */
package com.symeza.wangyoubao.gis.activity;

import android.widget.RadioGroup;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.dialog.EdgingDialog;

final class ColorModeChangeListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final AW_GISMapActivity activity;

    ColorModeChangeListener(AW_GISMapActivity aw_gismapactivity) {

        activity = aw_gismapactivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radiogroup, int i) {
        switch(i) {
            case R.id.color_rb_lte:
            	// Cancelling the dialog re-checks the previous button, which fires this method
            	// again with the current type. That call lands in the direct setNetworkType branch
            	// and changes nothing.
            	if(activity.signalState == R.id.gis_signal_btn_start) {
            		if(activity.networkType != 0){
            			new EdgingDialog(activity, (byte) 0).setButtonLabels("确定", "取消").setListener(new LteSwitchConfirmListener(this, radiogroup)).showMessage("是否退出当前测试进入LTE测试?");
            		}
            		else
            			activity.setNetworkType(0);
                } else
                	activity.setNetworkType(0);
                break;
            case R.id.color_rb_td:
            	if(activity.signalState == R.id.gis_signal_btn_start) {
            		if(activity.networkType != 1){
            			new EdgingDialog(activity, (byte) 0).setButtonLabels("确定", "取消").setListener(new TdSwitchConfirmListener(this, radiogroup)).showMessage("是否退出当前测试进入TD测试?");
            		}
                    else
                    	activity.setNetworkType(1);
                } else
                {
                	activity.setNetworkType(1);
                }
                break;
            case R.id.color_rb_gsm:
            	if(activity.signalState == R.id.gis_signal_btn_start){
            		if(activity.networkType != 2)
            			new EdgingDialog(activity, (byte) 0).setButtonLabels("确定", "取消").setListener(new GsmSwitchConfirmListener(this, radiogroup)).showMessage("是否退出当前测试进入GSM测试?");
            		else
            			activity.setNetworkType(2);
                } else
                	activity.setNetworkType(2);
                break;
        }
        // Runs after every change, even while a confirmation dialog is still open and networkType
        // has not yet changed.
        activity.updateSignalInfo(activity.lastSignal);
    }
}
