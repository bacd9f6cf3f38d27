package com.symeza.wangyoubao.app.activity;

import static com.symeza.wangyoubao.TestSteps.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.adapter.MenuItem2;
import com.symeza.wangyoubao.app.service.DownloadFileService;
import com.symeza.wangyoubao.app.service.UploadService;
import com.symeza.wangyoubao.util.prefs.AppConfig;
import com.symeza.wangyoubao.web.activity.BookWebActivity;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer server;

	@Before
	public void start() throws Exception {
		server = StubServer.start(tmp.getRoot());
		com.symeza.wangyoubao.app.AppConfig.versionName = "1.0"; // as LoadingActivity reads it
	}

	@After
	public void stop() {
		server.stop();
		Screens.closeAll();
	}

	/** What LoginActivity stores from the login reply. */
	private MainActivity loginAs(String name, String id, String menuIds) {
		SharedPreHandler p = SharedPreHandler.getShared(app);
		p.setStrShared(PrefKeys.getLoginNameKey(), name);
		p.setStrShared(PrefKeys.getLoginIdKey(), id);
		p.setStrShared(PrefKeys.getMenuIdKey(), menuIds);
		return Screens.open(MainActivity.class);
	}

	private Set<String> startedServices() {
		Set<String> names = new HashSet<String>();
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;)
			names.add(i.getComponent().getShortClassName());
		return names;
	}

	@Test
	public void homeScreenForAFullUser() throws Exception {
		AppConfig slots = new AppConfig(app);
		slots.putInt("functionOne", 0);
		slots.putInt("functionTwo", 6);
		MainActivity a = loginAs("zhangsan", "1001", "1001,1002,12,1201,1202,13,1301,1303,1304,20,30,40,50,888888");
		assertEquals("1.0", ((TextView) a.findViewById(R.id.appVersion)).getText().toString());
		Set<String> services = startedServices();
		assertTrue(services.toString(), services.containsAll(java.util.Arrays.asList(".app.service.UploadService",
				".app.service.BDGPSService", "com.eric.soft.service.ServiceCellInfo")));
		assertEquals(0, slots.getVersionCode("functionOne"));
		assertEquals(6, slots.getVersionCode("functionTwo"));

		// the grid's add tile -> AddFunctionActivity -> the chosen function takes the next slot
		tagged(a.findViewById(R.id.activity_main_gridview), -1).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		AddFunctionActivity add = Screens.open(AddFunctionActivity.class, pick);
		GridView choices = (GridView) add.findViewById(R.id.add_function_gridview);
		choices.performItemClick(null, 0, 0); // 施工 (1002)
		shadowOf(a).receiveResult(pick, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		assertEquals(1, slots.getVersionCode("functionThree"));

		a.onListener(a.findViewById(R.id.process_rwys));
		assertEquals(R.drawable.icon_main_two_ktsq, ((MenuItem2) a.functionItems.get(0)).getIconRes());

		// side menu: upload monitor
		a.findViewById(R.id.menu_layout_upload).performClick();
		assertEquals(UploadActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// side menu: 使用帮助 and 资料下载 show the server's pages, as the stand-in serves them from its files
		int[] items = { R.id.menu_layout_help, R.id.menu_layout_down };
		String[] pages = { "help.htm", "start.htm" };
		for (int i = 0; i < items.length; i++) {
			a.findViewById(items[i]).performClick();
			BookWebActivity web = Screens.open(BookWebActivity.class, shadowOf(a).getNextStartedActivity());
			ViewGroup root = (ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
			String url = shadowOf((WebView) root.getChildAt(1)).getLastLoadedUrl();
			assertTrue(url, url.startsWith("http://127.0.0.1:8090/"));
			HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
			assertEquals(200, page.getResponseCode());
			assertArrayEquals(Files.readAllBytes(new File("stubs/server-data", pages[i]).toPath()), page.getInputStream().readAllBytes());
		}
	}

	@Test
	public void aNewerReleaseIsOfferedDownloadedAndInstalled() throws Exception {
		MainActivity a = loginAs("zhangsan", "1001", "12");
		// update check against the server: version 1.1 (code 2) is newer than the installed 1.0
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(update);
		assertEquals("发现新版本 1.1，是否下载更新？", shadowOf(update).getMessage().toString());
		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = null;
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;)
			download = i;
		assertEquals(DownloadFileService.class.getName(), download.getComponent().getClassName());

		DownloadFileService service = Robolectric.buildService(DownloadFileService.class, download).create().startCommand(0, 1).get();
		waitFor(() -> shadowOf(service).peekNextStartedActivity() != null);
		Intent install = shadowOf(service).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}

	@Test
	public void menusFollowThePermissions() {
		AppConfig slots = new AppConfig(app);
		slots.putInt("functionOne", 0);
		slots.putInt("functionTwo", 4);
		MainActivity a = loginAs("lisi", "1002", "12,1201,1202,13,1301");
		// the design shortcut (1001) is dropped and the cell shortcut moves up
		assertEquals(4, slots.getVersionCode("functionOne"));
		assertEquals(-1, slots.getVersionCode("functionTwo"));

		a.onListener(a.findViewById(R.id.process_ghsj));
		assertEquals(R.drawable.icon_main_two_sj_undo, ((MenuItem2) a.functionItems.get(0)).getIconRes());
		a.findViewById(R.id.process_gis).performClick();
		assertEquals("无权限访问!", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.menu_layout_map).performClick();
		assertEquals("无权限访问!", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void aGuestIsAskedToLogIn() {
		MainActivity a = loginAs("游客", "", "12,1201,1202,13,1301,40");
		a.findViewById(R.id.menu_layout_upload).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void smartTestOpensWhenInstalledElseItsDownloadIsOffered() {
		MainActivity a = loginAs("zhangsan", "1001", "50");
		a.findViewById(R.id.activity_main_layout_SmartTest).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_edging_ok).performClick();
		Intent download = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertTrue(download.getDataString().endsWith("/SmartTestMaster.apk"));

		PackageInfo smartTest = new PackageInfo();
		smartTest.packageName = "com.cmdi.nettestapp";
		shadowOf(app.getPackageManager()).installPackage(smartTest);
		a.findViewById(R.id.activity_main_layout_SmartTest).performClick();
		assertEquals("com.cmdi.nettestapp.ui.activity.FirstStartInput",
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	private static View tagged(View v, int id) {
		if (Integer.valueOf(id).equals(v.getTag(R.id.topgridview)))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = tagged(((ViewGroup) v).getChildAt(i), id);
			if (found != null)
				return found;
		}
		return null;
	}
}
