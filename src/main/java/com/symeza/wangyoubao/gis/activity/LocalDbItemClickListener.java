/*
 * When a row in the local database list is tapped, it reads the row's "path" entry and starts a
 * LocalDbImportThread, so the file is opened away from the UI thread.
 */
package com.symeza.wangyoubao.gis.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.Map;

final class LocalDbItemClickListener implements OnItemClickListener {
	final AWLocalDBList list;

	LocalDbItemClickListener(final AWLocalDBList list) {
		this.list=list;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onItemClick(final AdapterView<?> arg0,final View arg1,
			final int position,final long arg3) {
		final Map<String,Object> item=(Map<String,Object>)arg0.getItemAtPosition(position);
		// A row without a "path" key passes null to the thread as it is.
		final String path=(String)item.get("path");
		// Each tap starts a separate thread, so quick repeated taps can open files concurrently.
		new LocalDbImportThread(this,path).start();
	}

}
