package com.symeza.wangyoubao.gis.activity;

import static com.symeza.wangyoubao.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.config.StoragePaths;
import com.symeza.wangyoubao.gis.cell.DatabaseHelper;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AW_DataImportActivityTest {
	/** The cell database helper is a process-wide singleton: each test starts without the last test's. */
	@Before
	public void fresh() {
		DatabaseHelper.release();
	}


	@SuppressWarnings("unchecked")
	private static void tapRow(ListView list, String key, String title) {
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getCount(); i++) {
			if (title.equals(((Map<String, Object>) list.getItemAtPosition(i)).get(key))) {
				list.performItemClick(list.getChildAt(i), i, i);
				return;
			}
		}
		throw new AssertionError(title + " not listed");
	}

	@Test
	public void browsesToGbkCsvAndImportsItsRowsIntoTheCellTable() throws Exception {
		File dir = new File(StoragePaths.getRootPath() + "/data/cells");
		dir.mkdirs();
		Files.write(new File(dir, "fz_tdl_cm_cell.csv").toPath(), ("小区名称,经度,纬度,CI,覆盖类型,地市\n"
				+ "\"鼓楼L1\",119.2983,26.0801,460-00-591001-1,宏站,福州\n"
				+ "台江L2,119.3112,26.0589,460-00-591002-2,室分,福州\n").getBytes(Charset.forName("GBK")));
		Files.write(new File(dir, "notes.txt").toPath(), "x".getBytes());

		AW_DataImportActivity a = Robolectric.buildActivity(AW_DataImportActivity.class).setup().get();
		a.findViewById(R.id.btn_browser).performClick();
		Intent open = shadowOf(a).getNextStartedActivity();
		AW_BrowserActivity b = Robolectric.buildActivity(AW_BrowserActivity.class, open).setup().get();
		ListView files = (ListView) b.findViewById(R.id.file_list);
		waitFor(() -> files.getCount() > 1);
		tapRow(files, "Title", "cells");
		waitFor(() -> files.getCount() == 2
				&& "fz_tdl_cm_cell.csv".equals(((Map<String, Object>) files.getItemAtPosition(1)).get("Title")));
		// Only the folder-up row and the csv file are listed.
		tapRow(files, "Title", "fz_tdl_cm_cell.csv");
		waitFor(() -> b.fileItems.size() == 1);
		b.findViewById(R.id.browser_ok_btn).performClick();
		assertTrue(b.isFinishing());
		Intent result = shadowOf(b).getResultIntent();
		shadowOf(a).receiveResult(open, shadowOf(b).getResultCode(), result);

		// The file name selects the LTE table, and the titles of the header map by themselves.
		Spinner table = (Spinner) a.findViewById(R.id.csv_spinner);
		waitFor(() -> table.getSelectedItemPosition() == 2 && a.selectCols.size() == 11
				&& "CI".equals(a.selectCols.get(7).get("SelectColName")));
		assertEquals(dir + "/fz_tdl_cm_cell.csv", ((TextView) a.findViewById(R.id.gc_path)).getText().toString());
		// A CSV column that a header already took can't be picked again.
		tapRow((ListView) a.findViewById(R.id.all_col_list), "ColName", "CI");
		assertTrue(a.pendingCols.isEmpty());
		DatabaseHelper.getInstance(a, "gis_display.db");
		a.findViewById(R.id.btn_ok2).performClick();
		// The import releases the helper when it ends.
		waitFor(() -> DatabaseHelper.instance == null);
		assertEquals(View.GONE, a.findViewById(R.id.progressPanel).getVisibility());
		DatabaseHelper db = DatabaseHelper.getInstance(a, "gis_display.db");
		Cursor c = db.rawQuery("select CELLNAME, CI, XYTYPE, CITY, AREA from lte_cell order by _id");
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("鼓楼L1", c.getString(0));
		assertEquals("460-00-591001-1", c.getString(1));
		c.moveToNext();
		assertEquals("室分", c.getString(2));
		assertEquals("福州", c.getString(3));
		c.close();

		// Importing again over the table, from a file that is gone by then, is reported as failed.
		new File(dir, "fz_tdl_cm_cell.csv").delete();
		a.findViewById(R.id.btn_ok2).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> DatabaseHelper.instance == null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("导入失败:"));
	}
}
