/*
 * Starts opening a saved log. It hides the seek bar, shows a toast and the progress indicator,
 * then posts a LoadSignalsTask for the chosen item to the work handler, which later hides the
 * progress.
 */
package com.symeza.wangyoubao.gis.activity;

import android.view.View;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.listener.ResultListener;

final class OpenFileListener implements ResultListener {
	final AW_GISMapActivity activity;

	OpenFileListener(AW_GISMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onListener(int position, Object object, boolean confirm) {
		activity.findViewById(R.id.signal_seekbar).setVisibility(View.GONE);
		activity.showToast("正在打开");
		activity.showProgress();
		activity.workHandler.post(new LoadSignalsTask(this, object));
	}
}
