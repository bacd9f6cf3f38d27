/*
 * Handles the OK button of the table-exists dialog by dismissing the dialog and starting a
 * CsvImportThread with the handler message's payload.
 */
package com.symeza.wangyoubao.gis.activity;

import android.content.DialogInterface;

final class ImportConfirmListener implements DialogInterface.OnClickListener {
	private final Object[] objs;
	final DataImportHandler handler;
	ImportConfirmListener(DataImportHandler handler, Object[] objs) {
		this.handler = handler;
		this.objs = objs;
	}
	@Override
	public void onClick(DialogInterface d, int which) {
		d.dismiss();
		new CsvImportThread(this, objs).start();
	}
}
