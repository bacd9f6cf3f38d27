package com.symeza.wangyoubao.gis.activity;

import static com.symeza.wangyoubao.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ListView;

import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.activity.DownDbActivity;
import com.symeza.wangyoubao.gis.cell.DatabaseHelper;

import java.io.File;
import java.util.Map;

import org.junit.Rule;
import org.junit.Before;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AWLocalDBListTest {
	/** The cell database helper is a process-wide singleton: each test starts without the last test's. */
	@Before
	public void fresh() {
		DatabaseHelper.release();
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	@SuppressWarnings("unchecked")
	public void listsCifFilesAndOpensTheTappedOne() throws Exception {
		File server = tmp.newFolder();
		File province = GisTestData.placeCif(server, "1");
		GisTestData.placeCif(server, "59");
		new File(province.getParent(), "old.db").createNewFile();
		AWLocalDBList a = Robolectric.buildActivity(AWLocalDBList.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.db_list);
		waitFor(() -> list.getCount() == 2);
		shadowOf(list).populateItems();
		int row = "1.cif".equals(((Map<String, Object>) list.getItemAtPosition(0)).get("name")) ? 0 : 1;
		list.performItemClick(list.getChildAt(row), row, row);
		waitFor(() -> a.getString(R.string.local_db_chagesuc).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals(province.getAbsolutePath(), a.getSharedPreferences("com_eric_soft_cellphoto_awing.pref", Context.MODE_PRIVATE)
				.getString("CurrentOpenPath", ""));
		// The province database holds the cells of every city.
		assertEquals(true, DatabaseHelper.getInstance(a, "gis_display.db").tableExists("lte_guihua"));
	}

	@Test
	public void downloadNeedsTheRightAndALogin() throws Exception {
		AWLocalDBList a = Robolectric.buildActivity(AWLocalDBList.class).setup().get();
		SharedPreHandler prefs = SharedPreHandler.getShared(a);
		prefs.setStrShared(PrefKeys.getInstance().getLoginIdKey(), "lisi");
		prefs.setStrShared(PrefKeys.getInstance().getMenuIdKey(), "20");
		a.findViewById(R.id.gc_down_btn).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("无权限访问!", String.valueOf(ShadowToast.getTextOfLatestToast()));
		prefs.setStrShared(PrefKeys.getInstance().getMenuIdKey(), "20,888888");
		a.findViewById(R.id.gc_down_btn).performClick();
		assertEquals(DownDbActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.gc_import_btn).performClick();
		assertEquals(AW_DataImportActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
