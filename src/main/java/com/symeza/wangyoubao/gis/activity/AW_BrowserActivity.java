/*
 * Lets the user browse folders in a list and remembers the last path between sessions. onCreate
 * takes the start path from the intent and lets a saved preference override it. It then creates
 * the handler, wires the list and the OK/Cancel listeners, and starts BrowserLoadThread last so
 * the handler is ready. loadDirectory builds the entry list for one path and posts it to the
 * handler. onDestroy writes the text of the path view back into the activity's private
 * preferences.
 */
package com.symeza.wangyoubao.gis.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AW_BrowserActivity extends BaseActivity {
	
	
	/**
	 * Replaced in onCreate, and it becomes null when the intent has no DefaultPath extra and no
	 * preference is stored.
	 */
	String currentPath = "";
	Handler handler = null;
	List<Map<String,Object>> dirItems = new ArrayList<Map<String,Object>>();
	List<Map<String,Object>> fileItems = new ArrayList<Map<String,Object>>();
	
	/**
	 * Builds the entry list of the given directory (parent entry, then sorted
	 * folders, then sorted files) and posts it to the handler.
	 */
	void loadDirectory(final String path) {
		final List<Map<String,Object>> items = new ArrayList<Map<String,Object>>();
		// The ".." entry is always first and, like every other entry, stores the listed path
		// itself as ParentPath.
		final Map<String,Object> parentItem = new HashMap<String,Object>();
		parentItem.put("Title", "..");
		parentItem.put("TypeIcon", R.drawable.my_files_folder);
		parentItem.put("ParentPath", path);
		items.add(parentItem);
		final File dir = new File(path);
		// If path names a regular file, mkdirs fails and list returns null, so the posted list
		// holds only the ".." entry.
		if (!dir.exists() || !dir.isDirectory()) {
			dir.mkdirs();
		}
		final String[] dirNames = dir.list(new DirectoryFilter(this));
		final String[] fileNames = dir.list(new CsvFileFilter(this));
		final List<Map<String,Object>> dirList = new ArrayList<Map<String,Object>>();
		if (dirNames != null) {
			for (final String name : dirNames) {
				final Map<String,Object> item = new HashMap<String,Object>();
				item.put("Title", name);
				item.put("TypeIcon", R.drawable.my_files_folder);
				item.put("ParentPath", path);
				dirList.add(item);
			}
		}
		final List<Map<String,Object>> fileList = new ArrayList<Map<String,Object>>();
		if (fileNames != null) {
			for (final String name : fileNames) {
				final Map<String,Object> item = new HashMap<String,Object>();
				item.put("Title", name);
				item.put("TypeIcon", R.drawable.myfiles_file_etc);
				item.put("ParentPath", path);
				fileList.add(item);
			}
		}
		// Folders and files are sorted separately and then appended, so every folder comes before
		// every file whatever the comparator does. For example, folders b and a plus file c give
		// .., a, b, c if TitleComparator orders by title.
		final TitleComparator comparator = new TitleComparator(this);
		Collections.sort(dirList, comparator);
		Collections.sort(fileList, comparator);
		items.addAll(dirList);
		items.addAll(fileList);
		this.handler.obtainMessage(11197697, items).sendToTarget();
	}
	
	@Override
    public void onCreate(final Bundle savedInstanceState) {    
	    super.onCreate(savedInstanceState);     
	    setContentView(R.layout.aw_browser_view);
	    final Intent intent = this.getIntent();
	    this.currentPath = intent.getStringExtra("DefaultPath");
	    final SharedPreferences preferences = this.getPreferences(Context.MODE_PRIVATE);
	    // A stored preference wins over the intent extra, so the extra only matters before
	    // onDestroy has saved anything.
	    this.currentPath = preferences.getString("DefaultPath", this.currentPath);
	    this.handler = new Handler(new BrowserHandler(this));
	    final ListView listView = (ListView) this.findViewById(R.id.file_list);
	    listView.setOnItemClickListener(new BrowserItemClickListener(this));
	    final BrowserButtonListener listener = new BrowserButtonListener(this);
	    this.findViewById(R.id.browser_ok_btn).setOnClickListener(listener);
	    this.findViewById(R.id.browser_cancel_btn).setOnClickListener(listener);
	    new BrowserLoadThread(this).start();	    
	}
	
	@Override
	public void onDestroy() {
		// The saved value is the trimmed text of the dir_path view, not currentPath, so that view
		// decides which folder the next start opens.
		final TextView pathText = (TextView) this.findViewById(R.id.dir_path);
		final String pathString = pathText.getText().toString().trim();
		final SharedPreferences.Editor preferenceEditor =
			this.getPreferences(Context.MODE_PRIVATE).edit();
		preferenceEditor.putString("DefaultPath", pathString);	
		preferenceEditor.commit();
		super.onDestroy();
	}
	
	@Override
	 protected void onRestoreInstanceState(final Bundle savedInstanceState) {
	    super.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	protected void onSaveInstanceState(final Bundle outState) {
	    super.onSaveInstanceState(outState);
	}
	@Override
    public boolean onTouchEvent(final MotionEvent event) {
	    // Any touch that no view consumes closes the browser.
	    this.finish(); 
	    return super.onTouchEvent(event);
	}
}
