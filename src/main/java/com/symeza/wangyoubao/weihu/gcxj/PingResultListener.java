/*
 * Takes the Ping dialog's result for one row and shows it in the row's read-only ping field. It
 * stores the result in the XncsInfo whose id equals the row's tag, then saves owner.info on a
 * SaveInfoThread.
 */
package com.symeza.wangyoubao.weihu.gcxj;

import android.view.View;
import android.widget.EditText;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.bean.XncsInfo;
import com.symeza.wangyoubao.app.listener.ResultListener;
import com.symeza.wangyoubao.weihu.SaveInfoThread;

import java.util.List;

/**
 * Ping测试回调监听器：接收Ping结果，更新界面并保存
 */
final class PingResultListener implements ResultListener {
    final SurveyFragment owner;
    private final View itemView;

    PingResultListener(SurveyFragment fragment, View view) {
        this.owner = fragment;
        this.itemView = view;
    }

    @Override
    public final void onListener(int code, Object data, boolean isSuccess) {
        if (isSuccess) {
            ((EditText) this.itemView.findViewById(R.id.et_xncs_ping)).setText(String.valueOf((Long) data));
            List<XncsInfo> items = this.owner.info.getXncsInfos();
            Integer itemId = (Integer) this.itemView.getTag();
            // Only the first matching XncsInfo is saved. Without a match, only the screen changes.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId() == itemId.intValue()) {
                    items.get(i).setPing(String.valueOf((Long) data));
                    new SaveInfoThread(this.owner.info).start();
                    break;
                }
            }
        }
    }
}
