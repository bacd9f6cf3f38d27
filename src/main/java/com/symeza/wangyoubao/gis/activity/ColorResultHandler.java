/*
 * Handles the two messages that the color loader and saver post. A what of 0 paints each stored
 * ColorInfo into its fragment slot, and any other value shows a toast naming the saved network
 * type.
 */
package com.symeza.wangyoubao.gis.activity;

import android.os.Handler;
import android.os.Message;

import com.android.volley.util.MyToast;
import com.symeza.wangyoubao.app.bean.ColorInfo;

final class ColorResultHandler implements Handler.Callback {
    final ColorFragment fragment;

    ColorResultHandler(ColorFragment fragment2) {
        
        fragment = fragment2;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if(message.what == 0) {
            // An empty or missing map returns without touching the slots.
            if(fragment.colorMap == null || fragment.colorMap.size() <= 0) {
                return false;
            } else {
                for(int k = 1; k < 9; k++) {
                    ColorInfo colorinfo = (ColorInfo)fragment.colorMap.get(k);
                    if(colorinfo != null)
                        fragment.showSlot(k, colorinfo);
                }

                for(int l = 11; l < 19; l++) {
                    ColorInfo colorinfo2 = (ColorInfo)fragment.colorMap.get(l);
                    if(colorinfo2 != null)
                        fragment.showSlot(l, colorinfo2);
                }

            }
        } else
        {
            // networkType 0 gives "LTE保存成功!", 1 gives "TD保存成功!" and any other value gives
            // "GSM保存成功!".
            MyToast.getInstance(fragment.getActivity()).showCommon((new StringBuilder(String.valueOf(fragment.networkType != 0 ? fragment.networkType != 1 ? "GSM" : "TD" : "LTE"))).append("保存成功!").toString(), 17);
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
