package com.symeza.wangyoubao.weihu.gcxj;

import static com.symeza.wangyoubao.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.bean.DwBitmapInfo;
import com.symeza.wangyoubao.app.bean.GcxjInfo;
import com.symeza.wangyoubao.app.bean.XncsInfo;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.ruwang.model.RRUInfo;
import com.symeza.wangyoubao.weihu.ui.DwCameraActivity;
import com.symeza.wangyoubao.weihu.ui.GcxjSignActivity;
import com.symeza.wangyoubao.weihu.ui.RoutingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

/** The RRU page of a site: heights, photos with the measured angles, RRU add and sign. */
@RunWith(RobolectricTestRunner.class)
public class GcxjFragmentTest {

	/** A stored site with RRUs 1 and 2 whose platform azimuths are 0 and 120, opened as the site list opens it. */
	public static ActivityController<RoutingActivity> openSite() {
		AppConfig.appContext = RuntimeEnvironment.getApplication();
		GcxjInfo info = new GcxjInfo();
		info.setName("测试站");
		info.setEnbId(654321);
		info.setUser("1001");
		ArrayList<RRUInfo> rrus = new ArrayList<RRUInfo>();
		for (int i = 1; i <= 2; i++) {
			RRUInfo rru = new RRUInfo();
			rru.setRruId(i);
			rru.setRruAzimuthPtz(120 * (i - 1));
			rrus.add(rru);
		}
		info.setRruInfos(rrus);
		info.setXncsInfos(new ArrayList<XncsInfo>());
		DatabaseManager.getInstance().saveObject(AppConfig.appContext, info);
		info = stored();
		ActivityController<RoutingActivity> c = Robolectric.buildActivity(RoutingActivity.class,
				new Intent(AppConfig.appContext, RoutingActivity.class).putExtra("data", info)).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		return c;
	}

	public static GcxjInfo stored() {
		return DatabaseManager.getInstance().getGcxjInfos(AppConfig.appContext, -1, 0).get(0);
	}

	@Test
	public void rruRowsHeightsPhotosAndSign() throws Exception {
		ActivityController<RoutingActivity> c = openSite();
		RoutingActivity a = c.get();
		ViewGroup rows = (ViewGroup) a.findViewById(R.id.layout_content);
		assertEquals(2, rows.getChildCount());
		View rru2 = rows.getChildAt(1);
		assertEquals("平台值：120.0", ((TextView) rru2.findViewById(R.id.gcxj_tv_fwj_ptz)).getText().toString());

		// A photo needs the height first.
		rru2.findViewById(R.id.gcxj_camera_btn_fwj).performClick();
		assertEquals(null, shadowOf(a).peekNextStartedActivity());
		((EditText) rru2.findViewById(R.id.et_gcxj_height)).setText("35");
		waitFor(() -> stored().getRruInfos().get(1).getRruHeight() == 35f);
		rru2.findViewById(R.id.gcxj_camera_btn_fwj).performClick();
		Intent camera = shadowOf(a).getNextStartedActivity();
		assertEquals(DwCameraActivity.class.getName(), camera.getComponent().getClassName());
		DwBitmapInfo photo = (DwBitmapInfo) camera.getSerializableExtra("data");
		assertEquals("654321-2-方位角.jpg", photo.getName());
		assertEquals(1, photo.getType());

		// Back from the camera, the measured azimuth is shown, compared and saved.
		SharedPreHandler prefs = SharedPreHandler.getShared(a);
		prefs.setIntShared(PrefKeys.getInstance().getCameraRruidKey(), 2);
		prefs.setIntShared(PrefKeys.getInstance().getGcxjCameraKey(), 1);
		prefs.setStrShared(PrefKeys.getInstance().getGcxjValueKey(), "150");
		c.pause().resume();
		TextView measured = (TextView) rru2.findViewById(R.id.gcxj_tv_fwj_clz);
		waitFor(() -> stored().getRruInfos().get(1).getRruAzimuth() == 150.0 && "测量值：150.0".equals(measured.getText().toString()));
		assertEquals("测量值：150.0", ((TextView) rru2.findViewById(R.id.gcxj_tv_fwj_clz)).getText().toString());
		assertEquals("偏差值：30.0", ((TextView) rru2.findViewById(R.id.gcxj_tv_fwj_pcz)).getText().toString());
		assertEquals(35f, stored().getRruInfos().get(1).getRruHeight(), 0f);

		// A new RRU takes the next id.
		a.findViewById(R.id.btn_add).performClick();
		waitFor(() -> stored().getRruInfos().size() == 3);
		assertEquals(3, stored().getRruInfos().get(2).getRruId());

		a.findViewById(R.id.btn_sign).performClick();
		assertEquals(GcxjSignActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
