/*
 * Stores the callback's data as the activity's lastSignal whatever the request code or success
 * flag. A null is stored as is, and a non-Signal object throws ClassCastException.
 */
package com.symeza.wangyoubao.gis.activity;

import com.symeza.wangyoubao.app.bean.Signal;
import com.symeza.wangyoubao.app.listener.ResultListener;

final class SignalCaptureListener
    implements ResultListener
{

    final AW_GISMapActivity activity;

    SignalCaptureListener(AW_GISMapActivity aw_gismapactivity)
    {
       
        activity = aw_gismapactivity;
    }

    @Override
    public final void onListener(int requestCode, Object data, boolean success)
    {
        activity.lastSignal = (Signal)data;
    }
}
