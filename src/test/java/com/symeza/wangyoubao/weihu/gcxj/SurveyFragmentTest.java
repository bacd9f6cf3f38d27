package com.symeza.wangyoubao.weihu.gcxj;

import static com.symeza.wangyoubao.TestSteps.sendFix;
import static com.symeza.wangyoubao.TestSteps.waitFor;
import static com.symeza.wangyoubao.weihu.gcxj.GcxjFragmentTest.openSite;
import static com.symeza.wangyoubao.weihu.gcxj.GcxjFragmentTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.bean.XncsBitmap;
import com.symeza.wangyoubao.shigong.ui.SfCameraActivity;
import com.symeza.wangyoubao.weihu.ui.RoutingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** The per-floor performance-test page of a site. */
@RunWith(RobolectricTestRunner.class)
public class SurveyFragmentTest {

	@Test
	public void floorRowsMeasurementsPingLocationAndPhoto() throws Exception {
		ActivityController<RoutingActivity> c = openSite();
		RoutingActivity a = c.get();
		SurveyFragment f = null;
		for (Fragment fragment : a.getSupportFragmentManager().getFragments())
			if (fragment instanceof SurveyFragment)
				f = (SurveyFragment) fragment;
		View page = f.getView();

		// A GPS fix fills and stores the page's coordinates.
		sendFix(26.08, 119.3);
		waitFor(() -> "119.3".equals(stored().getLonXncs()));

		// The page opens with one floor row; 新增 adds the next, then a floor is picked from the list.
		waitFor(() -> stored().getXncsInfos().size() == 1);
		page.findViewById(R.id.btn_add).performClick();
		waitFor(() -> stored().getXncsInfos().size() == 2);
		assertEquals(2, stored().getXncsInfos().get(1).getId());
		View row = ((ViewGroup) page.findViewById(R.id.layout_content)).getChildAt(0);
		assertEquals("1F", stored().getXncsInfos().get(0).getLc());
		row.findViewById(R.id.btn_xncs_lc).performClick();
		ListView floors = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.search_listview);
		floors.performItemClick(null, 4, 4);
		assertEquals("楼层3F", ((Button) row.findViewById(R.id.btn_xncs_lc)).getText().toString());
		waitFor(() -> "3F".equals(stored().getXncsInfos().get(0).getLc()));

		// A 60 s measurement averages what the signal receiver stored.
		SharedPreHandler prefs = SharedPreHandler.getShared(a);
		prefs.setStrShared(PrefKeys.getInstance().getTestCgiKey(), "460-00-654321-2");
		prefs.setLongShared(PrefKeys.getInstance().getTestRsrpKey(), -90);
		prefs.setLongShared(PrefKeys.getInstance().getTestSinrKey(), 15);
		row.findViewById(R.id.btn_xncs_rs).performClick();
		Dialog rs = ShadowDialog.getLatestDialog();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		rs.findViewById(R.id.btn_dialog_rs_ok).performClick();
		assertEquals("-90", ((EditText) row.findViewById(R.id.et_xncs_rsrp)).getText().toString());
		waitFor(() -> "460-00-654321-2".equals(stored().getXncsInfos().get(0).getCgi()));
		assertEquals("15", stored().getXncsInfos().get(0).getSinr());

		// The row's ping button pings the dialog's sites in turn; 确定 hands the mean delay in ms to the row.
		row.findViewById(R.id.btn_xncs_ping).performClick();
		Dialog ping = ShadowDialog.getLatestDialog();
		Button ok = (Button) ping.findViewById(R.id.btn_dialog_ping_ok);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(666));
		waitFor(() -> "确定".equals(ok.getText().toString()));
		ok.performClick();
		String delay = ((EditText) row.findViewById(R.id.et_xncs_ping)).getText().toString();
		assertTrue(Long.parseLong(delay) > 0);
		waitFor(() -> delay.equals(stored().getXncsInfos().get(0).getPing()));

		// The floor photo goes to the watermark camera with the building, floor and place.
		prefs.setStrShared(PrefKeys.getInstance().getBuildingKey(), "万达广场");
		c.pause().resume();
		waitFor(() -> "万达广场".equals(stored().getNameXncs()));
		((EditText) row.findViewById(R.id.et_xncs_jtwz)).setText("大堂");
		waitFor(() -> "大堂".equals(stored().getXncsInfos().get(0).getJtAdd()));
		row.findViewById(R.id.camera_btn).performClick();
		Intent camera = shadowOf(a).getNextStartedActivity();
		assertEquals(SfCameraActivity.class.getName(), camera.getComponent().getClassName());
		assertEquals(2, camera.getIntExtra("type", 0));
		assertEquals("万达广场\n楼层3F\n大堂", camera.getStringExtra("ly"));
		XncsBitmap photo = (XncsBitmap) camera.getSerializableExtra("data");
		assertEquals(true, photo.getName().startsWith("654321-1-性能测试"));

		// Once saved, the photo is found again under its name and shown on the row.
		File saved = new File(photo.getPath(), photo.getName());
		saved.getParentFile().mkdirs();
		saved.createNewFile();
		c.pause().resume();
		View thumb = row.findViewById(R.id.camera_btn_iv);
		waitFor(() -> thumb.getVisibility() == View.VISIBLE);
		assertEquals(saved.getPath(), new File((String) thumb.getTag()).getPath());

		// Deleting the floor drops its row and its photos; the other floor stays.
		row.findViewById(R.id.btn_detele).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_edging_ok).performClick();
		waitFor(() -> stored().getXncsInfos().size() == 1);
		assertEquals(2, stored().getXncsInfos().get(0).getId());
		assertEquals(false, saved.exists());
	}
}
