/*
 * Handles the GSM switch confirmation: confirming clears the map overlays, then sets networkType
 * to 2.
 */
package com.symeza.wangyoubao.gis.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.listener.ResultListener;

// 是否切换GSM
final class GsmSwitchConfirmListener implements ResultListener
{
	final ColorModeChangeListener owner;
	private final RadioGroup group;

	GsmSwitchConfirmListener(ColorModeChangeListener colormodechangelistener, RadioGroup radiogroup)
    {
        owner = colormodechangelistener;
        group = radiogroup;
    }

    @Override
    public final void onListener(int requestCode, Object data, boolean success)
    {
    	// Cancelling re-checks the button of the type still in effect: TD when networkType is 1,
    	// else LTE. This dialog is only shown when networkType is not 2.
    	if(success){
        	owner.activity.resetOverlays();
        	owner.activity.setNetworkType(2);
        }
        else{
        	((RadioButton)group.findViewById(owner.activity.networkType != 1 ? R.id.color_rb_lte : R.id.color_rb_td)).setChecked(true);
        }
    }

}
