/*
 * Opens the statistics chart screen for a saved log, using the callback's object as the index into
 * savedLogNames and passing that name as the path extra. If recording was started, it first shows
 * the start button again in place of pause. It runs whether or not the dialog was confirmed.
 */
package com.symeza.wangyoubao.gis.activity;

import android.content.Intent;
import android.view.View;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.listener.ResultListener;

final class OpenCharsListener implements ResultListener {
	OpenCharsListener(AW_GISMapActivity activity) {
		this.activity = activity;
	}

	final AW_GISMapActivity activity;

	@Override
	public final void onListener(int position, Object object, boolean confirm) {
		if (activity.signalState == R.id.gis_signal_btn_start) {
			activity.findViewById(R.id.gis_signal_btn_pause).setVisibility(View.GONE);
			activity.findViewById(R.id.gis_signal_btn_start).setVisibility(View.VISIBLE);
		}
		activity.signalState = R.id.gis_signal_btn_chars;
		Intent intent = new Intent(activity, PieCharsActivity.class);
		intent.putExtra("path", activity.savedLogNames.get((Integer) object));
		activity.startActivity(intent);
	}
}
