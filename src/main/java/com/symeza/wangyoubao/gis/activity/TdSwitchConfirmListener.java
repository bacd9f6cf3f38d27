/*
 * Handles the TD switch confirmation: confirming clears the map overlays, then sets networkType to
 * 1.
 */
package com.symeza.wangyoubao.gis.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.listener.ResultListener;

// 是否切换TD
final class TdSwitchConfirmListener implements ResultListener
{
    final ColorModeChangeListener owner;
	private final RadioGroup group;

	TdSwitchConfirmListener(ColorModeChangeListener colormodechangelistener, RadioGroup radiogroup)
    {
        owner = colormodechangelistener;
        group = radiogroup;
    }

    @Override
    public final void onListener(int requestCode, Object data, boolean success)
    {
    	// Cancelling re-checks the button of the type still in effect: LTE when networkType is 0,
    	// else GSM. This dialog is only shown when networkType is not 1.
    	if(success){
        	owner.activity.resetOverlays();
        	owner.activity.setNetworkType(1);
        }
        else{
        	((RadioButton)group.findViewById(owner.activity.networkType != 0 ? R.id.color_rb_gsm : R.id.color_rb_lte)).setChecked(true);
        }
    }

}
