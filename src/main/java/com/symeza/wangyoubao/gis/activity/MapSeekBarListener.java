/*
 * Scrubs through the recorded dots: each progress value is used as an index into dotOptions, and
 * the map centers on that dot immediately.
 */
package com.symeza.wangyoubao.gis.activity;

import android.os.Message;
import android.widget.SeekBar;

import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

final class MapSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final AW_GISMapActivity activity;
	MapSeekBarListener(AW_GISMapActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		DotOptions d = activity.dotOptions.get(progress);
		activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(d.getCenter()));
		// Removing any queued code-203 message before posting a new one 500 ms later means only
		// the last position of a quick drag is handled.
		activity.workHandler.removeMessages(203);
		Message m = activity.workHandler.obtainMessage();
		m.arg1 = progress;
		m.what = 203;
		activity.workHandler.sendMessageDelayed(m, 500);
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}
}
