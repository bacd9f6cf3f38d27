package com.symeza.wangyoubao.app.activity;

import static com.symeza.wangyoubao.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.symeza.wangyoubao.AppHost;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.config.StoragePaths;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.gis.activity.AWLocalDBList;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownDbActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private StubServer server;
	private Context context;
	private Activity home;

	@Before
	public void start() throws Exception {
		server = StubServer.start(tmp.newFolder("server"));
		context = RuntimeEnvironment.getApplication();
		// what InitThread does at the app's start
		DatabaseManager.getInstance().importCityCodes(context);
		AppHost.device();
	}

	@After
	public void stop() {
		server.stop();
		Screens.closeAll();
		AppHost.close();
	}

	/** The side menu's 基站工参下载 on the home screen, after zhangsan logs in from the app's start. */
	private DownDbActivity fromSideMenu() throws Exception {
		if (home == null)
			home = AppHost.logIn(AppHost.next(AppHost.launch(new Intent(context, LoadingActivity.class))), "zhangsan", "123456");
		home.findViewById(R.id.menu_layout_map).performClick();
		return (DownDbActivity) AppHost.next(home);
	}

	@Test
	public void downloadsTheProvinceCellDatabase() throws Exception {
		DownDbActivity a = fromSideMenu();
		View loading = a.findViewById(R.id.db_down_tv_loading);
		waitFor(() -> loading.getVisibility() == View.GONE);
		assertEquals(View.GONE, loading.getVisibility());
		assertEquals(1, a.cityAdapter.getGroupCount());
		assertEquals(View.VISIBLE, a.downloadButton.getVisibility());

		a.downloadButton.performClick();
		TextView done = (TextView) a.findViewById(R.id.adapter_db_tv_downYes);
		waitFor(() -> "完成".equals(done.getText().toString()));
		assertEquals("完成", done.getText().toString());
		assertEquals(100, a.downloadButton.getProgress());

		// the folder the download wrote is the one the list and the GIS database list read
		DownDbActivity again = fromSideMenu();
		TextView status = (TextView) again.findViewById(R.id.adapter_db_tv_downYes);
		waitFor(() -> "完成".equals(status.getText().toString()));
		assertEquals(View.GONE, again.downloadButton.getVisibility());
		AWLocalDBList gis = Screens.open(AWLocalDBList.class);
		ListView dbs = (ListView) gis.findViewById(R.id.db_list);
		waitFor(() -> dbs.getAdapter() != null && dbs.getAdapter().getCount() == 1);
		assertEquals(1, dbs.getAdapter().getCount());

		assertTrue(new File(StoragePaths.getRootPath() + StoragePaths.getDbDir() + "/1.cif").exists());
	}

	@Test
	public void downloadsACitysCellDatabaseFromItsRow() throws Exception {
		DownDbActivity a = fromSideMenu();
		View loading = a.findViewById(R.id.db_down_tv_loading);
		waitFor(() -> loading.getVisibility() == View.GONE);
		DownloadItem fuzhou = (DownloadItem) a.cityAdapter.getGroup(0);
		assertEquals("福州市", fuzhou.getName());

		View row = a.cityAdapter.getGroupView(0, false, null, a.expandList);
		row.findViewById(R.id.adapter_db_btn_down).performClick();
		File cif = new File(StoragePaths.getRootPath() + StoragePaths.getDbDir() + "/59.cif");
		waitFor(() -> cif.exists() && !new File(cif.getParent(), "59.zip").exists());
		assertTrue(cif.exists());
		assertEquals(100, fuzhou.getSize());
		assertEquals("完成", fuzhou.getStatus());
	}
}
