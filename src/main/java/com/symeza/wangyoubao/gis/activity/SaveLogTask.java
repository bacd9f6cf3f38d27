/*
 * Saves the current recording as a log in the background. The log name is built from the typed
 * text, the network type and a file timestamp. A LogInfo record is stored through DatabaseManager,
 * the activity's signals are exported to a CSV file of that name and then cleared, and UploadTask
 * runs next on the UI thread.
 */
package com.symeza.wangyoubao.gis.activity;

import android.widget.EditText;

import com.symeza.wangyoubao.app.bean.LogInfo;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.gis.cell.SignalFileManager;
import com.symeza.wangyoubao.util.TimeFormatter;

final class SaveLogTask implements Runnable {
	final AW_GISMapActivity activity;

	SaveLogTask(AW_GISMapActivity activity, EditText edittext) {
		this.activity = activity;
		nameEdit = edittext;
	}

	private final EditText nameEdit;

	@Override
	public final void run() {
		LogInfo info = new LogInfo();
		info.setNetType(activity.networkType);
		// For example, text road1 with network type 1 gives road1_TD_ followed by the stamp; any
		// type other than 0 or 1 is labelled GSM.
		info.setLogName(new StringBuilder(nameEdit.getText().toString()).append("_")
				.append(activity.networkType == 0 ? "LTE" : activity.networkType == 1 ? "TD" : "GSM").append("_")
				.append(TimeFormatter.getInstance().formatFileStamp()).toString());
		// uploadKey keeps the log name without the .csv suffix that the export file gets.
		activity.uploadKey = info.getLogName();
		DatabaseManager.getInstance().saveObject(activity, info);
		SignalFileManager.init();
		activity.logBuffer = SignalFileManager.exportSignals(activity.signals,
				new StringBuilder(info.getLogName()).append(".csv").toString());
		activity.signals.clear();
		activity.runOnUiThread(new UploadTask(this));
	}
}
