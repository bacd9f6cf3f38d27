package com.symeza.wangyoubao.app.activity;

import android.view.View;

/**
 * Toggles the download button. A positive progress is treated as active and reset to 0. Otherwise
 * the adapter prepares the download and progress is set to 1.
 */
final class ToggleClickListener implements View.OnClickListener {

	final DownDbActivity activity;
	 ToggleClickListener(DownDbActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.updateSelectItem();
		if(activity.downloadButton.getProgress() > 0){
			activity.downloadButton.setProgress(0);
			activity.changeText(false);
		}else {
			activity.cityAdapter.prepareDownload();
			activity.downloadButton.setProgress(1);
			activity.changeText(true);
		}
	}
}
