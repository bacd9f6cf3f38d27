/*
 * Shows, in a list, the database files found in the database folder under the storage root.
 * onCreate inflates the layout and creates the handler. It then wires the item listener and the
 * two button listeners, and starts LocalDbTask last, so the handler exists before loadDbFiles
 * posts to it. loadDbFiles builds one name/path map for each file that CifFileFilter accepts and
 * sends the whole list to the handler as a single message.
 */
package com.symeza.wangyoubao.gis.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.activity.BaseActivity;
import com.symeza.wangyoubao.app.config.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AWLocalDBList extends BaseActivity {
	ListView dbList = null;
	Handler handler = null;
	List<Map<String,Object>> dbItems = new ArrayList<Map<String,Object>>();
	
	/** Lists the local database files and posts them to the handler. */
	void loadDbFiles() {
		StoragePaths.getInstance();
		final String rootPath = String.valueOf(StoragePaths.getRootPath());
		StoragePaths.getInstance();
		// The database folder path is joined to the root path with no separator added, so any
		// separator must already be part of one of the two strings.
		final File dir = new File(rootPath + StoragePaths.getDbPath());
		// Creating the folder first means a missing folder yields an empty list. If listFiles
		// still returns null, the null check below sends an empty list.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		final File[] files = dir.listFiles(new CifFileFilter(this));
		final List<Map<String,Object>> items = new ArrayList<Map<String,Object>>();
		if (files != null) {
			for (final File file : files) {
				final Map<String,Object> item = new HashMap<String,Object>();
				item.put("name", file.getName());
				item.put("path", file.getAbsolutePath());
				items.add(item);
			}
		}
		this.handler.obtainMessage(708611, items).sendToTarget();
	}
	
	@Override
    public void onCreate(final Bundle savedInstanceState) {    
	    super.onCreate(savedInstanceState);     
	    setContentView(R.layout.aw_db_list);
	    this.handler = new Handler(new AWLocalDBListHandler(this));
	    this.dbList = (ListView) this.findViewById(R.id.db_list);
	    this.dbList.setOnItemClickListener(new LocalDbItemClickListener(this));
	    final LocalDbClickListener listener = new LocalDbClickListener(this);
	    this.findViewById(R.id.gc_import_btn).setOnClickListener(listener);
	    this.findViewById(R.id.gc_down_btn).setOnClickListener(listener);
	    new LocalDbTask(this).start();
	}
}
