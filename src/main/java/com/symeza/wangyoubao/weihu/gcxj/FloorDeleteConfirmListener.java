/*
 * Runs when the delete dialog for a test row closes. On confirm it takes the row view out of the
 * fragment's list and starts a FloorSaveThread with add false for the row's tag.
 */
package com.symeza.wangyoubao.weihu.gcxj;

import android.view.View;

import com.symeza.wangyoubao.app.listener.ResultListener;

/**
 * 删除确认回调监听器：删除测试项时回调
 */
final class FloorDeleteConfirmListener implements ResultListener {
    final SurveyFragment owner;
    private final View itemView;

    FloorDeleteConfirmListener(SurveyFragment fragment, View view) {
        this.owner = fragment;
        this.itemView = view;
    }

    @Override
    public final void onListener(int code, Object data, boolean isConfirm) {
        if (isConfirm) {
            owner.contentLayout.removeView(this.itemView);
            this.owner.refreshItem((Integer) this.itemView.getTag(), false);
        }
    }
}
