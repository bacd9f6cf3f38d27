package com.symeza.wangyoubao.guihua.ui;

import static com.symeza.wangyoubao.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.config.StoragePaths;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.guihua.bean.DesignBitMap;
import com.symeza.wangyoubao.guihua.bean.DesignInfo;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DesignJobsTest {
	private ActivityController<DesignListActivity> list;

	/** 列表在 EventBus 上注册着，测试后暂停它 */
	@After
	public void pauseList() {
		if (list != null)
			list.pause();
	}

	private static Intent next(android.app.Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** 勘察设计：新建项目 → 系统性检查 → 人员 → 拍照 → 签字提交，列表重新加载出该项目 */
	@Test
	public void walksTheWizardAndListsTheSubmittedDesign() throws Exception {
		DesignInfo old = new DesignInfo();
		old.setProjectsName("东街口");
		old.setLocation("鼓楼区");
		DatabaseManager.getInstance().saveDesignInfo(RuntimeEnvironment.getApplication(), old);
		list = Robolectric.buildActivity(DesignListActivity.class).setup();
		ListView listView = (ListView) list.get().findViewById(R.id.listV);
		waitFor(() -> listView.getAdapter().getCount() == 1);
		assertEquals(1, listView.getAdapter().getCount());
		list.get().findViewById(R.id.btn_add).performClick();
		Intent add = next(list.get());
		assertEquals(DesignActivity.class.getName(), add.getComponent().getClassName());

		DesignActivity d = Robolectric.buildActivity(DesignActivity.class, add).setup().get();
		d.findViewById(R.id.next).performClick();
		assertEquals("项目名称不能为空!", ShadowToast.getTextOfLatestToast());
		type(d, R.id.getrooominfo_basedata_edittext_name, "东街口");
		type(d, R.id.getrooominfo_basedata_edittext_dress, "台江区");
		d.findViewById(R.id.next).performClick();
		assertEquals("当前项目已存在", ShadowToast.getTextOfLatestToast());
		type(d, R.id.getrooominfo_basedata_edittext_name, "万达广场");
		type(d, R.id.getrooominfo_basedata_edittext_lon, "-");
		d.findViewById(R.id.next).performClick();
		assertEquals("经纬度格式不正确", ShadowToast.getTextOfLatestToast());
		type(d, R.id.getrooominfo_basedata_edittext_lon, "119.31");
		type(d, R.id.getrooominfo_hlinfo_deittext_threenumber, "3");
		type(d, R.id.getrooominfo_hlinfo_deittext_sttwnumber, "2");
		d.findViewById(R.id.next).performClick();
		Intent step2 = next(d);
		DesignInfo info = (DesignInfo) step2.getSerializableExtra("data");
		assertEquals(3, info.getTribandNumber());
		assertEquals(2, info.getOtherNumber());
		assertEquals(119.31, info.getLon(), 1e-9);

		SystemMaticActivity s = Robolectric.buildActivity(SystemMaticActivity.class, step2).setup().get();
		ListView answers = (ListView) s.findViewById(R.id.systematic_listview);
		View row = answers.getAdapter().getView(2, null, answers);
		EditText answer = (EditText) row.findViewById(R.id.syslistview_edittext);
		answer.getOnFocusChangeListener().onFocusChange(answer, true);
		answer.setText("三楼弱电井");
		// The row view scrolled to another row shows that row's empty answer and keeps row 2's.
		answers.getAdapter().getView(3, row, answers);
		assertEquals("", answer.getText().toString());
		s.findViewById(R.id.next).performClick();
		Intent step3 = next(s);
		java.lang.reflect.Field answerField = DesignInfo.class.getDeclaredField("attenuatorLocataion");
		answerField.setAccessible(true);
		assertEquals("三楼弱电井", answerField.get(step3.getSerializableExtra("data")));
		PeopleCheckActivity p = Robolectric.buildActivity(PeopleCheckActivity.class, step3).setup().get();
		p.findViewById(R.id.ok_btn).performClick();
		Intent step4 = next(p);

		// 已拍的照片按 "<标题>-<时间>.jpg" 找到并显示
		String title = p.getResources().getStringArray(R.array.arr_design_photo)[1];
		File photo = new File(StoragePaths.getRootPath() + StoragePaths.getPhotoPath() + "/万达广场/" + title + "/"
				+ title + "-20261216120000.jpg");
		photo.getParentFile().mkdirs();
		photo.createNewFile();
		DesignPhotoActivity ph = Robolectric.buildActivity(DesignPhotoActivity.class, step4).setup().get();
		ViewGroup rows = ph.photoContainer;
		waitFor(() -> rows.getChildAt(1).findViewById(R.id.camera_btn_iv).getVisibility() == View.VISIBLE);
		assertEquals(photo.getPath(), rows.getChildAt(1).findViewById(R.id.camera_btn_iv).getTag());
		assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.camera_btn_iv).getVisibility());
		rows.getChildAt(1).findViewById(R.id.camera_btn).performClick();
		DesignBitMap shot = (DesignBitMap) next(ph).getSerializableExtra("data");
		assertEquals(photo.getParent() + "/", shot.getPath());
		ph.onBtnListener(null);

		DesignSignActivity sign = Robolectric.buildActivity(DesignSignActivity.class, next(ph)).setup().get();
		sign.findViewById(R.id.sign_planning).performClick();
		assertEquals(R.id.sign_planning, next(sign).getIntExtra("type", 0));
		sign.findViewById(R.id.btn_submit).performClick();
		assertTrue(sign.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ph.isFinishing());
		List<DesignInfo> saved = DatabaseManager.getInstance().getAllDesignInfos(sign);
		assertEquals(2, saved.size());
		assertEquals("台江区", saved.get(1).getLocation());

		list.pause().stop().restart().resume();
		waitFor(() -> listView.getAdapter().getCount() == 2);
		assertEquals(2, listView.getAdapter().getCount());
	}
}
