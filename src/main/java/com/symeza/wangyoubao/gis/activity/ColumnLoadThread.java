/*
 * Reads the header row of one CSV file off the main thread, then posts the column list and then
 * the file path to the activity's handler.
 */
package com.symeza.wangyoubao.gis.activity;

import java.util.List;

final class ColumnLoadThread extends Thread {
	private final String filePath;
	final AW_DataImportActivity activity;
	ColumnLoadThread(AW_DataImportActivity activity, String f) {
		this.activity = activity;
		filePath = f;
	}
	@Override
	public void run() {
		List list1 = activity.readCsvHeader(filePath);
		activity.handler.obtainMessage(704513, list1).sendToTarget();
		activity.handler.obtainMessage(704519, filePath).sendToTarget();
	}
}
