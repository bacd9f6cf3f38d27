/*
 * Handles the LTE switch confirmation: confirming clears the map overlays, then sets networkType
 * to 0.
 */
package com.symeza.wangyoubao.gis.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.listener.ResultListener;

// 是否切换LTE
final class LteSwitchConfirmListener implements ResultListener
{

    @Override
    public final void onListener(int requestCode, Object data, boolean success)
    {
        // Cancelling re-checks the button of the type still in effect: TD when networkType is 1,
        // else GSM. This dialog is only shown when networkType is not 0.
        if(success){
        	owner.activity.resetOverlays();
        	owner.activity.setNetworkType(0);
        }
        else{
        	((RadioButton)group.findViewById(owner.activity.networkType != 1 ? R.id.color_rb_gsm : R.id.color_rb_td)).setChecked(true);
        }
    }

	final ColorModeChangeListener owner;
	private final RadioGroup group;

	LteSwitchConfirmListener(ColorModeChangeListener colormodechangelistener, RadioGroup radiogroup)
    {
        owner = colormodechangelistener;
        group = radiogroup;
    }
}
