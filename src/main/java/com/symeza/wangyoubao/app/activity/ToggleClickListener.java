package com.symeza.wangyoubao.app.activity;

import android.view.View;

/**
 * Toggles the download button. A positive progress is treated as active and reset to 0. Otherwise
 * the adapter cancels its city downloads and progress is set to 1.
 */
final class ToggleClickListener implements View.OnClickListener {

	final DownDbActivity activity;
	 ToggleClickListener(DownDbActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		DownDbActivity.resetDownload(activity);
		if(activity.downloadButton.getProgress() > 0){
			activity.downloadButton.setProgress(0);
			DownDbActivity.setDownloading(activity, false);
		}else {
			activity.cityAdapter.cancelAll();
			activity.downloadButton.setProgress(1);
			DownDbActivity.setDownloading(activity, true);
		}
	}
}
