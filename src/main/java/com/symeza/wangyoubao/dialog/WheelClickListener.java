/*
 * Handles both WheelPopup title buttons. The clean button reports an empty string and the other
 * button reports TimeWheelManager's selected value, each with selectedIndex and true. The popup is
 * then dismissed, even when no listener is set.
 */
package com.symeza.wangyoubao.dialog;

import android.view.View;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.view.time.TimeWheelManager;

final class WheelClickListener implements View.OnClickListener{
    final WheelPopup popup;

    WheelClickListener(WheelPopup in){
        popup=in;
    }

    @Override
    public final void onClick(View v) {
        if(popup.listener!=null){
            if(v.getId()==R.id.wheel_title_clean){
                popup.listener.onListener(popup.selectedIndex, "", true);
            }else{
                popup.listener.onListener(popup.selectedIndex, TimeWheelManager.getInstance().getSelectedValue(), true);
            }
        }
        if (popup.popupWindow != null && popup.popupWindow.isShowing()) {
            popup.popupWindow.dismiss();
        }
    }
}
