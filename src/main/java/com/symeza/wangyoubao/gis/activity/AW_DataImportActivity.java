/*
 * Drives the screen that maps the columns of a CSV file onto the columns of a chosen database
 * table and then imports the file. A path picked in the browser activity comes back through
 * onActivityResult and is shown, then handed to a column-loading thread. readCsvHeader turns the
 * file's first line into indexed header maps and also fills csvHeaders. Listener and thread
 * classes in this package work on the package-private lists and selectIndex directly and report
 * back through handler, which onCreate creates before any worker can post to it. A progress
 * broadcast receiver stays registered from onCreate to onDestroy.
 */
package com.symeza.wangyoubao.gis.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.activity.BaseActivity;
import com.symeza.wangyoubao.app.config.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AW_DataImportActivity extends BaseActivity {
	private BroadcastReceiver progressReceiver = null;
	Handler handler = null;
	List<Map<String, Object>> allCols = new ArrayList<Map<String, Object>>();
	/**
	 * Slots of the target table's column mapping; ImportThread reads "ColName" as the database
	 * column and "SelectColName" as the CSV column chosen for it, null when none is chosen.
	 */
	List<Map<String, Object>> selectCols = new ArrayList<Map<String, Object>>();
	/**
	 * Header names in file order, so a name's index in this list is its 0-based column position in
	 * the CSV.
	 */
	List<String> csvHeaders = new ArrayList<String>();
	/**
	 * Header maps queued for the add button, which copies their "ColName" values into selectCols
	 * and then clears this list.
	 */
	List<Map<String, Object>> pendingCols = new ArrayList<Map<String, Object>>();
	/**
	 * CSV column names currently assigned to some slot; the add and delete buttons keep it in step
	 * with the SelectColName values.
	 */
	List<String> usedColNames = new ArrayList<String>();
	/**
	 * Cursor into selectCols; after an add it can equal selectCols.size(), meaning no slot is
	 * current.
	 */
	int selectIndex = 0;

	/**
	 * Reads only the first line. Returns an empty list when the file is missing, empty or
	 * unreadable, and csvHeaders is cleared in every case. The header a,"b" gives {ColName=a,
	 * Index=1} and {ColName=b, Index=2}, while csvHeaders gets a at 0 and b at 1.
	 */
	final List<Map<String, Object>> readCsvHeader(String filePath) {
		List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
		csvHeaders.clear();
		File csvFile = new File(filePath);
		if (csvFile.exists()) {
			RandomAccessFile raf = null;
			try {
				raf = new RandomAccessFile(csvFile, "r");
				String line = raf.readLine();
				if (line != null) {// 空文件没有表头
					int i = 1;
					for (String str : line.split(",")) {
						// RandomAccessFile.readLine maps each byte to one char, so encoding back
						// with ISO-8859-1 restores the raw bytes, which are then decoded as GBK
						// before double quotes are stripped.
						str = new String(str.getBytes("ISO-8859-1"), "gbk").replace(
								"\"", "");
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("ColName", str);
						map.put("Index", i++);
						results.add(map);
						csvHeaders.add(str);
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (raf != null) {
					try {
						raf.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return results;
	}

	/** Loads the database columns of the first table, the spinner's initial choice. */
	static void loadData(AW_DataImportActivity a) {
		// Calls run() rather than start(), so the load runs on the caller's thread and finishes
		// before this returns.
		new DataImportTablesThread(a, 0).run();
	}

	/** Reloads the columns of table i as a spinner choice does. */
	void loadPresetColumns(int i) {
		// Only the position is read, so null adapter and view are passed; this resets the cursor
		// and pending list and starts the loading thread.
		new SpinnerSelectListener(this).onItemSelected(null, null, i, 0);
	}

	// 将显示数据库复制到存储目录下的log文件夹
	void backupDatabase() {
		File databasePath = getDatabasePath("gis_display.db");
		try {
			StoragePaths.getInstance();
			// The copy goes to <root>/log/ under the database file's own name, overwriting any
			// earlier copy; errors are printed and not rethrown.
			File logFile = new File(String.valueOf(StoragePaths.getRootPath()) + "/log/" + databasePath.getName());
			if (!logFile.getParentFile().exists()) {
				logFile.getParentFile().mkdirs();
			}
			FileOutputStream out = new FileOutputStream(logFile);
			FileInputStream in = null;
			try {
				in = new FileInputStream(databasePath);
				byte[] buffer = new byte[1048576];
				int read;
				while ((read = in.read(buffer)) > 0) {
					out.write(buffer, 0, read);
				}
				out.flush();
			} finally {
				// The nested finally closes the input stream even if closing the output throws.
				try {
					out.close();
				} finally {
					if (in != null) {
						in.close();
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent i) {
		switch (requestCode) {
		// Same request code that the browse button passes to startActivityForResult; a null intent
		// means no path came back, and nothing changes.
		case 708609:// 打开浏览文件目录的返回结果
			if (i != null) {
				String gcPath = i.getStringExtra("FilePath");
				TextView gcPathTiew = (TextView) findViewById(R.id.gc_path);
				gcPathTiew.setText(gcPath);// 获取选择的文件并显示
				new ColumnLoadThread(this, gcPath).start();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while the progress panel is visible.
		if (findViewById(R.id.progressPanel).getVisibility()!=View.VISIBLE) {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.aw_data_import);

		IndexComparator comparator = new IndexComparator(this);
		//ListView插入列表事件监听
		ListView lv_allCol = (ListView) findViewById(R.id.all_col_list);
		lv_allCol.setOnItemClickListener(new DataImportItemClickListener(this, comparator, lv_allCol));
		//ListView选择列表事件监听
		ListView lv_selectCol = (ListView) findViewById(R.id.select_col_list);
		lv_selectCol.setOnItemClickListener(new SelectColClickListener(this, lv_selectCol));
		//Spinner数据改变事件监听
		Spinner spinner = (Spinner) findViewById(R.id.csv_spinner);
		spinner.setOnItemSelectedListener(new SpinnerSelectListener(this));
		//按钮事件监听
		ButtonClickListener listener = new ButtonClickListener(this);
		findViewById(R.id.btn_browser).setOnClickListener(listener);
		findViewById(R.id.btn_ok2).setOnClickListener(listener);
		findViewById(R.id.btn_add).setOnClickListener(listener);
		findViewById(R.id.btn_delete).setOnClickListener(listener);
		findViewById(R.id.btn_goup).setOnClickListener(listener);
		findViewById(R.id.btn_godown).setOnClickListener(listener);
		findViewById(R.id.btn_stop).setOnClickListener(listener);
		// Must exist before any worker posts to it; ImportThread sends its messages here.
		handler = new Handler(new DataImportHandler(this));
		progressReceiver = new ProgressReceiver(this);//广播接收器
		registerReceiver(progressReceiver, new IntentFilter("com.example.soft.update_progress"));//侦听器
		// Started last, after every listener and the handler are in place.
		new DataImportLoadThread(this).start();
	}

	@Override
	public void onDestroy() {
		if (this.progressReceiver != null) {
			unregisterReceiver(progressReceiver);
		}
		super.onDestroy();
	}
}
