/*
 * Handles the messages sent to SurveyFragment's handler. Message 0 builds the saved rows, 1 shows
 * the photo at path obj as the thumbnail of the row at child index arg1, and 2 hides that
 * thumbnail again.
 */
package com.symeza.wangyoubao.weihu.gcxj;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.symeza.wangyoubao.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 处理 SurveyFragment 的 Handler 消息回调
 */
final class SurveyMessageCallback implements Handler.Callback {
    final SurveyFragment owner;

    SurveyMessageCallback(SurveyFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            owner.populateItems(owner.getActivity().getLayoutInflater(), false);
        } else if (msg.what == 1) {
            // arg1 is a child position in contentLayout, not a row id. An index past the last row
            // is ignored.
            if (owner.contentLayout.getChildCount() > msg.arg1) {
                ImageView imageView = (ImageView) owner.contentLayout.getChildAt(msg.arg1).findViewById(R.id.camera_btn_iv);
                imageView.setTag((String) msg.obj);
                imageView.setOnClickListener(owner);
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("file://" + ((String) msg.obj), imageView, owner.imageOptions);
            }
        } else if (msg.what == 2) {
            if (owner.contentLayout.getChildCount() > msg.arg1) {
                owner.contentLayout.getChildAt(msg.arg1).findViewById(R.id.camera_btn_iv).setVisibility(View.GONE);
            }
        }
        // Returning true for every message means the Handler's own handleMessage is never called.
        return true;
    }
}
