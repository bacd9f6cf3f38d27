/*
 * Loads a saved drive-test log picked by its list position, turns each usable sample into a
 * colored dot and adds the dots to the activity's Baidu map. It runs on the activity's work
 * handler and writes into the activity's signals and dotOptions fields. When it finishes it posts
 * DismissTask to the UI thread and sends message 202 to the activity's UI handler.
 */
package com.symeza.wangyoubao.gis.activity;

import android.os.Bundle;

import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.symeza.wangyoubao.app.bean.ColorInfo;
import com.symeza.wangyoubao.app.bean.Signal;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.gis.cell.SignalFileManager;

import java.util.ArrayList;
import java.util.List;

final class LoadSignalsTask implements Runnable {
	final OpenFileListener listener;
	private final Object position;

	LoadSignalsTask(OpenFileListener listener, Object object) {
		this.listener = listener;
		position = object;
	}

	@Override
	public final void run() {
		listener.activity.resetOverlays();
		AW_GISMapActivity activity = listener.activity;
		SignalFileManager.init();
		// The Object handed to the task is the chosen row's position, cast to Integer to pick the
		// log name; any other type would throw ClassCastException.
		activity.signals = SignalFileManager.loadSignals(listener.activity.savedLogNames.get((Integer) position));
		if (listener.activity.signals != null && listener.activity.signals.size() > 0) {
			for (int i = 0; i < listener.activity.signals.size(); i++) {
				Signal signal = listener.activity.signals.get(i);
				// Samples missing either coordinate are skipped, because both are parsed with
				// Double.parseDouble further down.
				if (signal.getLongitude().isEmpty() || signal.getLatitude().isEmpty()) {
					continue;
				}
				Bundle bundle;
				ArrayList<ColorInfo> colorInfos;
				// The tests run in this order, so a type string such as TD-LTE counts as LTE. LTE
				// reads RSRP with type code 0, TD reads its level with 1, and GSM reads its level
				// with 2. An empty metric or any other network type skips the sample, and
				// Integer.parseInt would throw on a non-numeric metric.
				if (signal.getNetType().contains("LTE")) {
					if (signal.getLteRsrp().isEmpty()) {
						continue;
					}
					bundle = new Bundle();
					bundle.putInt("type", 0);
					bundle.putString("ci", signal.getLteCi());
					colorInfos = DatabaseManager.getInstance().getSelectedColors(listener.activity, 0, 0,
							Integer.parseInt(signal.getLteRsrp()));
				} else if (signal.getNetType().contains("TD")) {
					if (signal.getTdLevel().isEmpty()) {
						continue;
					}
					bundle = new Bundle();
					bundle.putInt("type", 1);
					bundle.putString("ci", signal.getTdCi());
					colorInfos = DatabaseManager.getInstance().getSelectedColors(listener.activity, 1, 0,
							Integer.parseInt(signal.getTdLevel()));
				} else if (signal.getNetType().contains("GSM")) {
					if (signal.getGsmLevel().isEmpty()) {
						continue;
					}
					bundle = new Bundle();
					bundle.putInt("type", 2);
					bundle.putString("ci", signal.getGsmCi());
					colorInfos = DatabaseManager.getInstance().getSelectedColors(listener.activity, 2, 0,
							Integer.parseInt(signal.getGsmLevel()));
				} else {
					continue;
				}
				// Only samples with at least one matching color range become dots, and the first
				// ColorInfo sets the color. The bundle keeps the raw coordinates, while the dot
				// center is converted with convertToBaidu.
				if (colorInfos != null && colorInfos.size() > 0) {
					double longitude = Double.parseDouble(signal.getLongitude());
					double latitude = Double.parseDouble(signal.getLatitude());
					bundle.putDouble("lon", longitude);
					bundle.putDouble("lat", latitude);
					ColorInfo colorInfo = colorInfos.get(0);
					List<DotOptions> arrayList = listener.activity.dotOptions;
					// The bundle with type, cell id and raw coordinates is attached to the dot as
					// extraInfo, and the activity's dotRadius sets its size.
					DotOptions option = new DotOptions().radius(listener.activity.dotRadius).extraInfo(bundle);
					arrayList.add(option
							.center(AW_GISMapActivity.convertToBaidu(new LatLng(latitude, longitude)))
							.color(colorInfo.getColorValue()));
				}
			}
			// Dots are added one at a time with a 1 ms sleep between them; an exception from
			// sleeping or adding is swallowed and the loop moves on to the next dot.
			for (int i = 0; i < listener.activity.dotOptions.size(); i++) {
				try {
					Thread.sleep(1);
					listener.activity.baiduMap.addOverlay(listener.activity.dotOptions.get(i));
				} catch (Exception e) {
				}
			}
		}
		// Reached even when the log loaded no signals, so the progress shown by OpenFileListener
		// is dismissed in that case too.
		listener.activity.runOnUiThread(new DismissTask(this));
		listener.activity.uiHandler.sendEmptyMessage(202);
	}
}
