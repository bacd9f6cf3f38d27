/*
 * On confirm, posts the text collected in logBuffer to the URL_GISSIGNAL address with the progress
 * text "正在上传路测信息" and request code NET_GIS_SIGNAL. Cancelling sends nothing.
 */
package com.symeza.wangyoubao.gis.activity;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.enums.EnumRequest;
import com.symeza.wangyoubao.app.listener.ResultListener;

/**
 * 上传路测信息监听器
 */
final class SignalUploadListener implements ResultListener {
    final AW_GISMapActivity activity;

    SignalUploadListener(AW_GISMapActivity aw_gismapactivity) {
       
        activity = aw_gismapactivity;
    }

    @Override
    public final void onListener(int requestCode, Object data, boolean success) {
        if(success)
            activity.sendPostRequest("正在上传路测信息", activity.getString(R.string.URL_GISSIGNAL), activity.logBuffer.toString(), EnumRequest.NET_GIS_SIGNAL.toInt());
    }
}
