package com.symeza.wangyoubao.weihu.ui;

import static com.symeza.wangyoubao.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.bean.GcxjInfo;
import com.symeza.wangyoubao.app.config.StoragePaths;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.app.service.UploadService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import stubserver.StubServer;

/** The site list of 工参巡检 with add, search on the server, open, delete and upload. */
@RunWith(RobolectricTestRunner.class)
public class GcxjActivityTest {
	private static StubServer server;
	private GcxjActivity a;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.start(new File("target/stub-gcxj"));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void setUp() {
		AppConfig.appContext = RuntimeEnvironment.getApplication();
		SharedPreHandler prefs = SharedPreHandler.getShared(AppConfig.appContext);
		prefs.setStrShared(PrefKeys.getInstance().getLoginIdKey(), "1001");
		prefs.setStrShared(PrefKeys.getInstance().getDepartKey(), "1,59");
		a = Robolectric.buildActivity(GcxjActivity.class).setup().get();
	}

	private void type(int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private ArrayList<GcxjInfo> stored() {
		return DatabaseManager.getInstance().getGcxjInfos(a, -1, 0);
	}

	@Test
	public void addSearchOpenAndDeleteSites() throws Exception {
		a.onBtnListener(a.findViewById(R.id.btn_add));
		type(R.id.rwst_name_edit, "测试站");
		type(R.id.rwst_enb_edit, "654321");
		type(R.id.rwst_number, "3");
		((android.widget.RadioButton) a.findViewById(R.id.gcxj_rb_td)).setChecked(true);
		a.onBtnListener(a.findViewById(R.id.ok_btn));
		waitFor(() -> a.adapter.getCount() == 1);
		GcxjInfo added = stored().get(0);
		assertEquals(654321, added.getEnbId());
		assertEquals("TD", added.getNetWork());
		assertEquals(3, added.getRruInfos().size());
		assertEquals("1001", added.getUser());

		// The same eNB again is refused.
		a.onBtnListener(a.findViewById(R.id.ok_btn));
		waitFor(() -> "添加失败:站名、enb重复".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, stored().size());

		// Search the server by eNB, then open the first site found.
		type(R.id.search_et_content, "59100");
		a.onBtnListener(a.findViewById(R.id.search_btn_ok));
		waitFor(() -> a.adapter.getCount() == 9);
		ListView list = (ListView) a.findViewById(R.id.listV);
		list.performItemClick(null, 0, 0);
		waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
		Intent open = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(RoutingActivity.class.getName(), open.getComponent().getClassName());
		GcxjInfo opened = (GcxjInfo) open.getSerializableExtra("data");
		assertEquals(591001, opened.getEnbId());
		assertTrue(opened.get_id() > 0);
		assertEquals(2, stored().size());

		// Back from the site the local list returns; a long press and 删除 remove the site.
		shadowOf(a).receiveResult(open, 101, null);
		waitFor(() -> a.adapter.getCount() == 2);
		int pos = a.infoList.get(0).getEnbId() == 591001 ? 0 : 1;
		// Its photos go, but not those of eNB 1591001 under the same site name.
		File photos = new File(StoragePaths.getRootPath() + StoragePaths.getBitmapDir() + "/" + opened.getName()
				+ StoragePaths.getBitmapSuffix());
		File own = new File(photos, "591001-1-天线.jpg"), other = new File(photos, "1591001-1-天线.jpg");
		photos.mkdirs();
		own.createNewFile();
		other.createNewFile();
		a.onItemLongClick(list, null, pos, pos);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_dialog_edging_ok).performClick();
		waitFor(() -> a.adapter.getCount() == 1);
		assertEquals(654321, stored().get(0).getEnbId());
		assertFalse(own.exists());
		assertTrue(other.exists());
	}

	@Test
	public void uploadNeedsSignedSitesAndMarksThemUploaded() throws Exception {
		a.onBtnListener(a.findViewById(R.id.btn_add));
		type(R.id.rwst_name_edit, "测试站");
		type(R.id.rwst_enb_edit, "654321");
		type(R.id.rwst_number, "1");
		a.onBtnListener(a.findViewById(R.id.ok_btn));
		waitFor(() -> a.adapter.getCount() == 1);
		ListView list = (ListView) a.findViewById(R.id.listV);

		a.onBtnListener(a.findViewById(R.id.btn_upload));
		assertEquals("请选择要上传的选项!", ShadowToast.getTextOfLatestToast());
		a.adapter.getView(0, null, list).findViewById(R.id.adapter_layout_select).performClick();
		a.onBtnListener(a.findViewById(R.id.btn_upload));
		assertEquals("测试站未签名", ShadowToast.getTextOfLatestToast());

		GcxjInfo info = a.infoList.get(0);
		info.markLoaded();
		info.setDwSign(new byte[] { 1, 2, 3 });
		info.setDwContent("天线 正常");
		DatabaseManager.getInstance().saveObject(a, info);
		a.onBtnListener(a.findViewById(R.id.btn_upload));
		Intent service = shadowOf(a).getNextStartedService();
		assertEquals(UploadService.class.getName(), service.getComponent().getClassName());
		assertEquals(2001, service.getIntExtra("TYPE", 0));
		assertEquals(info.get_id(), (int) service.getIntegerArrayListExtra("ids").get(0));

		// The service sends the site and its floors to the server.
		File records = new File("target/stub-gcxj/records/gcxjinfo.txt");
		records.delete();
		SharedPreHandler.getShared(a).setBooleanShared(PrefKeys.getInstance().getWifiSetKey(), false);
		ServiceController<UploadService> uploader =
				Robolectric.buildService(UploadService.class, service).create().startCommand(0, 1);
		waitFor(() -> records.exists()
				&& new String(java.nio.file.Files.readAllBytes(records.toPath()), "UTF-8").contains("654321")
				&& new String(java.nio.file.Files.readAllBytes(records.toPath()), "UTF-8").contains("天线 正常"));

		// The uploader's broadcast, once the signature is on the server, marks the site uploaded.
		a.sendBroadcast(new Intent("com.wyb.gcxj.list.update").putExtra("ids", info.get_id()));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, stored().get(0).getUpload());

		// The morning alarm's intent carries only its type; the service then uploads everything.
		uploader.withIntent(new Intent(a, UploadService.class).putExtra("TYPE", 101)).startCommand(0, 2);
	}
}
