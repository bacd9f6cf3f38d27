package com.symeza.wangyoubao.ruwang.activity;

import static com.symeza.wangyoubao.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.activity.Screens;
import com.symeza.wangyoubao.app.activity.SignaturePadActivity;
import com.symeza.wangyoubao.app.bean.BitmapInfo;
import com.symeza.wangyoubao.app.service.UploadService;
import com.symeza.wangyoubao.ruwang.check.StationCheckDb;
import com.symeza.wangyoubao.ruwang.model.CheckItem;
import com.symeza.wangyoubao.ruwang.model.RRUInfo;
import com.symeza.wangyoubao.ruwang.model.StationCheckedForm;
import com.symeza.wangyoubao.util.StorageDirs;
import com.litesuits.orm.LiteOrm;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RuwangJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** 关闭打开过的界面，让它们从 EventBus 注销 */
	@After
	public void close() {
		Screens.closeAll();
	}

	static long addForm(int enb, String name, int type, boolean hasRoom, String... rrus) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name", name);
		map.put("enb", enb);
		map.put("hasRoom", hasRoom);
		map.put("type", type);
		map.put("RRUList", Arrays.asList(rrus));
		map.put("rruDowntilt", "4/6");
		map.put("rruAzimuthal", "0/120");
		return StationCheckDb.saveForm(app(), map);
	}

	static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	/** 入网站点列表：本地站点加载，手工新增站点（RRU 去空去重），长按删除 */
	@Test
	public void addsListsAndDeletesLocalSites() throws Exception {
		addForm(5001, "旧站", 0, true, "1");
		addForm(6001, "室分站", 1, true, "1");
		RWSiteListActivity a = Screens.open(RWSiteListActivity.class,
				new Intent().putExtra("stationType", 0));
		waitFor(() -> a.adapter != null);
		assertEquals(1, a.items.size());
		assertEquals("未上传", a.items.get(0).get("strUpload"));

		a.findViewById(R.id.btn_add).performClick();
		View panel = a.findViewById(R.id.site_add_panel);
		assertEquals(View.VISIBLE, panel.getVisibility());
		type(panel, R.id.rwst_name_edit, "新站");
		type(panel, R.id.rwst_enb_edit, "5002");
		ViewGroup rrus = (ViewGroup) a.findViewById(R.id.bbu_panel);
		type(rrus.getChildAt(0), R.id.rwst_enb_edit, "11");
		rrus.getChildAt(0).findViewById(R.id.bbu_add_btn).performClick();
		assertEquals(2, rrus.getChildCount());
		type(rrus.getChildAt(1), R.id.rwst_enb_edit, " 11 ");
		rrus.getChildAt(1).findViewById(R.id.bbu_add_btn).performClick();
		type(rrus.getChildAt(2), R.id.rwst_enb_edit, "12");
		a.findViewById(R.id.ok_btn).performClick();
		waitFor(() -> a.items.size() == 2);
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals(1, rrus.getChildCount());
		StationCheckedForm form = StationCheckDb.getForm(a, 5002);
		assertEquals("新站", form.getName());
		assertTrue(form.isHasRoom());
		assertEquals(2, form.getRruInfos().size());
		assertEquals(12, form.getRruInfos().get(1).getRruId());
		assertEquals(28, form.getCheckItems().size());

		// 长按删除第一行
		int first = (Integer) a.items.get(0).get("enbId");
		AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, 0, 0);
		MenuItem item = (MenuItem) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { MenuItem.class }, (p, m, args) -> m.getName().equals("getItemId")
						? R.id.deleteTeam : m.getName().equals("getMenuInfo") ? info : null);
		a.onContextItemSelected(item);
		waitFor(() -> a.items.size() == 1);
		assertNull(StationCheckDb.getForm(a, first));
		assertNotNull(StationCheckDb.getForm(a, 6001));
	}

	/** 验收表单：分栏加载检查项，勾选保存，签字返回显示，导出 Excel 后返回时通知列表刷新 */
	@Test
	public void checksSignsAndExportsTheForm() throws Exception {
		addForm(5003, "东街", 0, false, "1", "2");
		RWEditActivity a = Screens.open(RWEditActivity.class,
				new Intent().putExtra("name", "东街").putExtra("enbId", 5003));
		ExpandableListView list = (ExpandableListView) a.findViewById(R.id.listV);
		waitFor(() -> list.getExpandableListAdapter() != null);
		assertEquals("站点偏离度", ((Map<?, ?>) list.getExpandableListAdapter().getGroup(0)).get("twoTag"));

		View child = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
		((CheckBox) child.findViewById(R.id.check_box)).setChecked(true);
		waitFor(() -> StationCheckDb.getForm(a, 5003).getCheckItems().get(0).isPassed());
		CheckItem first = StationCheckDb.getForm(a, 5003).getCheckItems().get(0);
		assertEquals(1011, first.get_id());

		a.findViewById(R.id.imageview_rw_jiansheSign).performClick();
		Intent pad = shadowOf(a).getNextStartedActivity();
		assertEquals(SignaturePadActivity.class.getName(), pad.getComponent().getClassName());
		assertEquals(1, pad.getIntExtra("type", 0));
		java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
		android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
		shadowOf(a).receiveResult(pad, 101, new Intent().putExtra("type", 1).putExtra("bytes", jpeg.toByteArray()));
		assertNotNull(a.constructionSignView.getDrawable());
		// 已存的签字在切到签字栏时显示
		StationCheckDb.updateSigns(a, 5003, null, jpeg.toByteArray(), null);
		assertNull(a.maintenanceSignView.getDrawable());
		a.findViewById(R.id.rw_sign).performClick();
		waitFor(() -> a.maintenanceSignView.getDrawable() != null);
		assertNotNull(a.maintenanceSignView.getDrawable());
		assertEquals(View.VISIBLE, a.findViewById(R.id.rw_sign_panel).getVisibility());

		((EditText) a.findViewById(R.id.rwst_sgdw)).setText("一公司");
		a.findViewById(R.id.btn_compelete).performClick();
		File xls = StorageDirs.getAppFile("/宏站-5003-东街/excel/现场验证表-东街.xls");
		waitFor(() -> "保存成功...".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(xls.length() > 0);
		assertEquals("一公司", StationCheckDb.getForm(a, 5003).getCompany());
		a.onBackPressed();
		assertEquals(101, shadowOf(a).getResultCode());
	}

	/** 照片与测量页：BBU/抱杆块与每个 RRU 的块，挂高写入表单，拍过的照片打勾 */
	@Test
	public void detailShowsPhotosAndSavesTheHeight() throws Exception {
		addForm(5004, "西湖", 0, true, "1");
		String tag = app().getResources().getStringArray(R.array.camera_onetags)[0];
		File bbu = StorageDirs.getAppFile("/宏站-5004-西湖/enb/5004BBU照片20261216120000.jpg");
		bbu.getParentFile().mkdirs();
		bbu.createNewFile();
		// 方位角照片与其测量记录：测量 95° 对平台 0°，偏差超过 20° 标红
		BitmapInfo shot = new BitmapInfo();
		shot.setEnb(5004);
		shot.setRruId(1);
		shot.setType(1);
		shot.setAzimuth("95");
		LiteOrm.newInstance(app(), AppConfig.DB_NAME).save(shot);
		StorageDirs.getAppFile("/宏站-5004-西湖/rru/5004-1-方位角.jpg").getParentFile().mkdirs();
		StorageDirs.getAppFile("/宏站-5004-西湖/rru/5004-1-方位角.jpg").createNewFile();
		RWEditDetailActivity a = Screens.open(RWEditDetailActivity.class,
				new Intent().putExtra("enbId", 5004).putExtra("enbName", "西湖").putExtra("oneTag", tag)
						.putExtra("RRUIds", new int[] { 1 }).putExtra("type", 0));
		ViewGroup root = (ViewGroup) a.findViewById(R.id.rootView);
		waitFor(() -> root.getChildCount() == 3);
		assertEquals(View.VISIBLE, root.getChildAt(0).findViewById(R.id.camera_btn_iv).getVisibility());
		assertEquals(View.GONE, root.getChildAt(1).findViewById(R.id.camera_btn_iv).getVisibility());

		ViewGroup rruRows = (ViewGroup) ((ViewGroup) root.getChildAt(2)).getChildAt(1);
		View direction = rruRows.getChildAt(2);
		assertEquals("95°", ((TextView) direction.findViewById(R.id.celiang_value_values)).getText().toString());
		TextView deviation = (TextView) direction.findViewById(R.id.duibi_value_values);
		assertEquals("偏差值：95.0°", deviation.getText().toString());
		assertEquals(android.graphics.Color.RED, deviation.getCurrentTextColor());
		TextView tilt = (TextView) rruRows.getChildAt(3).findViewById(R.id.duibi_value_values);
		assertEquals("偏差值：4.0°", tilt.getText().toString());
		assertEquals(android.graphics.Color.RED, tilt.getCurrentTextColor());
		EditText height = (EditText) root.getChildAt(2).findViewById(R.id.guagao_tv);
		height.setText("32.5");
		RRUInfo rru = StationCheckDb.getForm(a, 5004).getRruInfos().get(0);
		assertEquals(32.5f, rru.getRruHeight(), 0.001);

		root.getChildAt(0).findViewById(R.id.camera_btn).performClick();
		Intent camera = shadowOf(a).getNextStartedActivity();
		assertEquals(1011, camera.getIntExtra("CheckID", 0));
		assertEquals("5004BBU照片.jpg", camera.getStringExtra("picName"));

		// 机房安全：每个拍照项一行，照片带时间后缀保存，才能按前缀找到
		File other = StorageDirs.getAppFile("/宏站-5004-西湖/other/5004室外地排接地20261216120000.jpg");
		other.getParentFile().mkdirs();
		other.createNewFile();
		tag = app().getResources().getStringArray(R.array.camera_onetags)[1];
		RWEditDetailActivity b = Screens.open(RWEditDetailActivity.class,
				new Intent().putExtra("enbId", 5004).putExtra("enbName", "西湖").putExtra("oneTag", tag)
						.putExtra("RRUIds", new int[] { 1 }).putExtra("type", 0));
		ViewGroup rows = (ViewGroup) b.findViewById(R.id.rootView);
		waitFor(() -> rows.getChildCount() > 0);
		View row = rows.getChildAt(1);
		assertEquals("室外地排接地", ((TextView) row.findViewById(R.id.small_title)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.camera_btn_iv).getVisibility());
		rows.getChildAt(0).findViewById(R.id.camera_btn).performClick();
		camera = shadowOf(b).getNextStartedActivity();
		assertEquals(1112, camera.getIntExtra("CheckID", 0));
		assertTrue(camera.getIntExtra("isPhoto", 0) > 1);
	}

	/** 平台任务搜索（分页），任务站点的入网设置，保存后打开验收表单 */
	@Test
	public void searchesServerTasksAndSetsUpASite() throws Exception {
		StubServer server = StubServer.start(tmp.getRoot());
		try {
			SharedPreHandler prefs = SharedPreHandler.getShared(app());
			prefs.setStrShared("depart", "59");
			prefs.setStrShared("login_id", "1001");
			RWSiteListActivity a = Screens.open(RWSiteListActivity.class,
					new Intent().putExtra("stationType", 0));
			a.searchEdit.setText("福州");
			a.findViewById(R.id.search_btn_ok).performClick();
			waitFor(() -> a.items.size() == 10);
			assertEquals(2, a.pageNum);
			a.cancelRequests();
			waitFor(() -> a.items.size() == 12);
			assertEquals(12, a.rwList.size());
			assertEquals("591001", String.valueOf(a.items.get(0).get("enbId")));

			a.listView.performItemClick(null, 0, 0);
			Intent set = shadowOf(a).getNextStartedActivity();
			assertEquals(RwSetActivity.class.getName(), set.getComponent().getClassName());
			RwSetActivity s = Screens.open(RwSetActivity.class, set);
			((EditText) s.findViewById(R.id.rwset_et_rru)).setText("99999999999");
			s.findViewById(R.id.rwset_btn_rru_ok).performClick();
			((EditText) s.findViewById(R.id.rwset_et_rru)).setText("7");
			s.findViewById(R.id.rwset_btn_rru_ok).performClick();
			s.findViewById(R.id.rwset_btn_ok).performClick();
			waitFor(() -> s.isFinishing());
			StationCheckedForm form = StationCheckDb.getForm(s, 591001);
			assertEquals(3, form.getRruInfos().size());
			assertEquals(9, form.getRruInfos().get(2).getRruId());
			assertEquals(240.0, form.getRruInfos().get(2).getRruAzimuthPtz(), 0.001);
			assertEquals(6.0, form.getRruInfos().get(2).getRruDownAnglePtz(), 0.001);
			assertEquals(591001, shadowOf(s).getNextStartedActivity().getIntExtra("enbId", 0));
		} finally {
			server.stop();
		}
	}

	/** 上传选中站点：验收表经 FTP 上传，附件与站点信息报给平台，列表行标为已上传 */
	@Test
	public void uploadsTheSelectedSite() throws Exception {
		StubServer server = StubServer.start(tmp.getRoot());
		try {
			SharedPreHandler.getShared(app()).setStrShared("login_id", "1001");
			SharedPreHandler.getShared(app()).setBooleanShared("wifiSet", false);
			addForm(5005, "南门", 0, true, "1");
			File xls = StorageDirs.getAppFile("/宏站-5005-南门/excel/现场验证表-南门.xls");
			xls.getParentFile().mkdirs();
			java.nio.file.Files.write(xls.toPath(), new byte[] { 1, 2, 3 });
			RWSiteListActivity a = Screens.open(RWSiteListActivity.class,
					new Intent().putExtra("stationType", 0));
			waitFor(() -> a.items.size() == 1);
			a.items.get(0).put("isSelect", true);
			a.findViewById(R.id.btn_upload).performClick();
			assertEquals("南门不可上传", ShadowToast.getTextOfLatestToast());

			StationCheckDb.updateUploadState(a, 5005, 1);
			a.items.get(0).put("isLoad", true);
			a.findViewById(R.id.btn_upload).performClick();
			Intent upload = shadowOf(a).getNextStartedService();
			while (!upload.getComponent().getClassName().equals(UploadService.class.getName()))
				upload = shadowOf(a).getNextStartedService();
			assertEquals(1001, upload.getIntExtra("TYPE", 0));
			assertEquals(Arrays.asList(5005), upload.getIntegerArrayListExtra("enbId"));
			Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
			File sent = new File(tmp.getRoot(), "ftp/rwys/hz/南门_5005/现场验证表-南门.xls");
			File info = new File(tmp.getRoot(), "records/siteinfo.txt");
			waitFor(() -> "已上传".equals(a.items.get(0).get("strUpload")) && info.exists());
			assertEquals(2, StationCheckDb.getForm(a, 5005).getUpload());
			assertTrue(sent.length() == 3);
			assertTrue(new String(java.nio.file.Files.readAllBytes(info.toPath()), "UTF-8").contains("\"site_id\":\"5005\""));
		} finally {
			server.stop();
		}
	}

	/** 游客不能搜索，空关键字提示，查无任务时提示；站名为空或 ENB 非数字时不保存 */
	@Test
	public void refusesGuestsEmptySearchesAndBadSites() throws Exception {
		RWSiteListActivity a = Screens.open(RWSiteListActivity.class,
				new Intent().putExtra("stationType", 1));
		a.findViewById(R.id.search_btn_ok).performClick();
		assertEquals("游客身份暂无权限搜索!", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.btn_upload).performClick();
		assertEquals("游客身份暂无权限上传!", ShadowToast.getTextOfLatestToast());
		SharedPreHandler.getShared(app()).setStrShared("login_id", "1001");
		a.findViewById(R.id.search_btn_ok).performClick();
		assertEquals("请输入EnbID或基站名称", ShadowToast.getTextOfLatestToast());

		View panel = a.findViewById(R.id.site_add_panel);
		a.findViewById(R.id.btn_add).performClick();
		type(panel, R.id.rwst_enb_edit, "abc");
		type(panel, R.id.rwst_name_edit, "室分一");
		a.findViewById(R.id.ok_btn).performClick();
		Thread.sleep(300);
		type(panel, R.id.rwst_enb_edit, "7001");
		type(panel, R.id.rwst_name_edit, " ");
		a.findViewById(R.id.ok_btn).performClick();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, a.items.size());
		assertEquals(View.VISIBLE, panel.getVisibility());

		StubServer server = StubServer.start(tmp.getRoot());
		try {
			SharedPreHandler.getShared(app()).setStrShared("depart", "59");
			a.searchEdit.setText("厦门");
			a.findViewById(R.id.search_btn_ok).performClick();
			waitFor(() -> "暂无数据!".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("暂无数据!", ShadowToast.getTextOfLatestToast());
			assertEquals("", a.siteKeyword);
		} finally {
			server.stop();
		}
	}
}
