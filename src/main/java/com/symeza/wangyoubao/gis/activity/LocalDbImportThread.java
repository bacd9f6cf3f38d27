/*
 * Background thread that opens the chosen database file. It goes through the DatabaseHelper
 * instance obtained for "gis_display.db" and then sends message 708615 to the list's handler. The
 * message carries the local_db_chagesuc string resource id, so the outcome is reported on the
 * handler's thread.
 */
package com.symeza.wangyoubao.gis.activity;

import android.os.Message;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.gis.cell.DatabaseHelper;

final class LocalDbImportThread extends Thread {
	private final String path;
	final LocalDbItemClickListener parent;

	LocalDbImportThread(final LocalDbItemClickListener parent,final String path) {
		super();
		this.parent=parent;
		this.path=path;
	}

	@Override
	public final void run() {
		final DatabaseHelper dbhelper=DatabaseHelper.getInstance(parent.list.getBaseContext(), "gis_display.db");
		// The file is opened before the message is built, so the message is sent only after
		// openCacheFile returns.
		dbhelper.openCacheFile(path);
		final Message message=parent.list.handler.obtainMessage(708615,Integer.valueOf(R.string.local_db_chagesuc));
		message.sendToTarget();
	}

}
