/*
 * Dialog result callback that opens the device location settings from the map activity when the
 * user confirmed; a cancelled dialog does nothing.
 */
package com.symeza.wangyoubao.gis.activity;

import com.symeza.wangyoubao.app.listener.ResultListener;
import com.symeza.wangyoubao.util.gps.GpsHelper;

final class GpsSettingsListener implements ResultListener {
	GpsSettingsListener(AW_GISMapActivity activity) {
		this.activity = activity;
	}

	final AW_GISMapActivity activity;

	@Override
	public final void onListener(int position, Object object, boolean confirm) {
		if (confirm) {
			GpsHelper.openLocationSettings(activity);
		}
	}
}
