package com.symeza.wangyoubao.shigong.ui;

import static com.symeza.wangyoubao.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.shigong.bean.SfBitMap;
import com.symeza.wangyoubao.shigong.bean.SfgcInfo;
import com.symeza.wangyoubao.shigong.equipment.RruFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** RRU entries of a project, their watermark photos and the thumbnails found again. */
@RunWith(RobolectricTestRunner.class)
public class SfCameraActivityTest {

	private static void fill(View row, String number, String place) {
		((EditText) row.findViewById(R.id.et_rruNumber)).setText(number);
		((EditText) row.findViewById(R.id.et_rruLocation)).setText(place);
	}

	@Test
	public void rruEntryPhotoAndThumbnail() throws Exception {
		AppConfig.appContext = RuntimeEnvironment.getApplication();
		SfgcInfo project = new SfgcInfo();
		project.setName("万达广场室分");
		project.setUser("zhangsan");
		project = DatabaseManager.getInstance().saveSfgcInfo(AppConfig.appContext, project);
		ActivityController<SfWorkDetailActivity> c = Robolectric.buildActivity(SfWorkDetailActivity.class,
				new Intent(AppConfig.appContext, SfWorkDetailActivity.class).putExtra("data", project)).setup();
		SfWorkDetailActivity detail = c.get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		RruFragment page = null;
		for (Fragment f : detail.getSupportFragmentManager().getFragments())
			if (f instanceof RruFragment)
				page = (RruFragment) f;
		View root = page.getView();
		ViewGroup rows = (ViewGroup) root.findViewById(R.id.layout_content);

		// Rows are checked on submit; only new numbers are stored.
		root.findViewById(R.id.btn_add).performClick();
		fill(rows.getChildAt(0), "3", "3楼弱电间");
		fill(rows.getChildAt(1), "3", "4楼弱电间");
		root.findViewById(R.id.btn_submit).performClick();
		assertEquals("RRU编号重复!", ShadowToast.getTextOfLatestToast());
		fill(rows.getChildAt(1), "0", "4楼弱电间");
		root.findViewById(R.id.btn_submit).performClick();
		assertEquals("RRU编号必须大于0!", ShadowToast.getTextOfLatestToast());
		rows.getChildAt(1).findViewById(R.id.btn_detele).performClick();
		root.findViewById(R.id.btn_submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(3, DatabaseManager.getInstance().getAllSfgcInfos(detail).get(0).getRruInfo().get(0).getRruId());
		View row = rows.getChildAt(0);
		row.findViewById(R.id.camera_btn).performClick();
		Intent camera = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(0, camera.getIntExtra("type", -1));

		// Shoot, save with the watermark, and the next shot gets a new name.
		ActivityController<SfCameraActivity> cc = Robolectric.buildActivity(SfCameraActivity.class, camera).setup();
		SfCameraActivity a = cc.get();
		a.onBtnListener(a.findViewById(R.id.button_camera));
		new PhotoCaptureCallback(a).onBitmapReady(null);
		assertEquals(View.VISIBLE, a.findViewById(R.id.button_camera).getVisibility());
		a.onBtnListener(a.findViewById(R.id.button_camera));
		new PhotoCaptureCallback(a).onBitmapReady(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));
		SfBitMap photo = (SfBitMap) camera.getSerializableExtra("data");
		String first = photo.getName();
		assertTrue(first.startsWith("3-"));
		a.onBtnListener(a.findViewById(R.id.camera_btn_save));
		assertTrue(new File(photo.getPath(), first).isFile());
		assertEquals("照片保存成功", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNotEquals(first, photo.getName());
		a.onBackPressed();
		assertEquals(101, shadowOf(a).getResultCode());

		// Back on the project the row shows the photo.
		c.pause();
		shadowOf(detail).receiveResult(camera, 101, null);
		c.resume();
		View thumb = row.findViewById(R.id.camera_btn_iv);
		waitFor(() -> thumb.getVisibility() == View.VISIBLE);
		assertEquals(new File(photo.getPath(), first).getPath(), new File((String) thumb.getTag()).getPath());
	}
}
