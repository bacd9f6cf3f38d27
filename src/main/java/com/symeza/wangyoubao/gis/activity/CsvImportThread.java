/*
 * Runs the confirmed CSV import off the main thread. It passes the dialog's payload and the
 * trimmed gc_path text to CellQuery.importCsv, then calls backupDatabase once that call returns.
 */
package com.symeza.wangyoubao.gis.activity;

import android.widget.TextView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.gis.cell.CellQuery;

final class CsvImportThread extends Thread {
	final ImportConfirmListener confirmListener;
	private final Object[] objs;
	CsvImportThread(ImportConfirmListener importConfirmListener, Object[] objs) {
		this.confirmListener = importConfirmListener;
		this.objs = objs;
	}
	@Override
	public void run() {
		TextView temp = (TextView) confirmListener.handler.activity.findViewById(R.id.gc_path);
		CellQuery.importCsv(confirmListener.handler.activity.getBaseContext(), (String) objs[1], (String[]) objs[2], (int[]) objs[3], temp.getText().toString().trim());
		confirmListener.handler.activity.backupDatabase();
	}
}
