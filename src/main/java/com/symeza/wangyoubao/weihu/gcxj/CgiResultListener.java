/*
 * Takes the RS dialog's result for one test row and shows it in that row's read-only fields. It
 * then copies the result into the matching XncsInfo of owner.info and saves the whole record on a
 * SaveInfoThread. The row is matched by comparing each XncsInfo id with the Integer tag that
 * createItemView put on the row view.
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
 * RSRP/SINR/CGI测量回调监听器：接收测量结果，更新界面并保存
 */
final class CgiResultListener implements ResultListener {
    final SurveyFragment owner;
    private final View itemView;

    CgiResultListener(SurveyFragment fragment, View view) {
        this.owner = fragment;
        this.itemView = view;
    }

    @Override
    public final void onListener(int code, Object data, boolean isSuccess) {
        if (isSuccess) {
            // The array holds CGI at index 0, RSRP at 1 and SINR at 2, so it must have at least
            // three entries.
            String[] cgiData = (String[]) data;
            ((EditText) this.itemView.findViewById(R.id.et_xncs_rsrp)).setText(cgiData[1]);
            ((EditText) this.itemView.findViewById(R.id.et_xncs_sinr)).setText(cgiData[2]);
            ((EditText) this.itemView.findViewById(R.id.et_xncs_cgi)).setText(cgiData[0]);
            List<XncsInfo> items = this.owner.info.getXncsInfos();
            Integer itemId = (Integer) this.itemView.getTag();
            // Only the first XncsInfo with a matching id is updated and saved. With no match the
            // fields change on screen but nothing is stored.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId() == itemId.intValue()) {
                    XncsInfo item = items.get(i);
                    item.setCgi(cgiData[0]);
                    item.setRsrp(cgiData[1]);
                    item.setSinr(cgiData[2]);
                    new SaveInfoThread(this.owner.info).start();
                    break;
                }
            }
        }
    }
}
