/*
 * Handles the answer from the RRU delete dialog. On confirm it removes the row from the screen and
 * starts a background save that drops the matching RRU record.
 */
package com.symeza.wangyoubao.weihu.gcxj;

import android.view.View;
import android.widget.TextView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.listener.ResultListener;

/**
 * 删除RRU确认框的确定事件监听器
 *
 */
final class DeleteConfirmListener implements ResultListener {

	private final GcxjFragment	fragment;
	private final View			rruView;

	DeleteConfirmListener(GcxjFragment fragment, View rruView) {
		this.fragment = fragment;
		this.rruView = rruView;
	}

	@Override
	public final void onListener(int index, Object attachment, boolean msg) {

		if (msg) {
			// The id comes from the row's own label, which createRruItem fills from an integer, so
			// parseInt succeeds.
			String rruId = ((TextView) rruView.findViewById(R.id.gcxj_rruId)).getText().toString();
			fragment.contentLayout.removeView(rruView);
			
			// The false flag makes RruSaveThread remove the record instead of adding one.
			fragment.saveRru(Integer.parseInt(rruId), false);
		}
	}
}
