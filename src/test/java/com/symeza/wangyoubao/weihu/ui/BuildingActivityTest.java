package com.symeza.wangyoubao.weihu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.util.SharedPreHandler;
import com.baidu.mapapi.search.core.PoiInfo;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.PrefKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Nearby buildings around the page's fix, nearest first; the one picked goes back by preference. */
@RunWith(RobolectricTestRunner.class)
public class BuildingActivityTest {

	@Test
	public void nearbySearchPickAndReturn() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuildingActivity.class)
				.putExtra("lat", "26.090").putExtra("lon", "119.300");
		BuildingActivity a = Robolectric.buildActivity(BuildingActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		assertEquals(2, a.adapter.getCount());
		PoiInfo nearest = (PoiInfo) a.adapter.getItem(0);
		assertEquals("温泉小区", nearest.name);
		assertTrue(nearest.postCode.endsWith("m"));

		// A keyword nothing matches empties the list.
		a.searchEdit.setText("体育馆");
		a.onBtnListener(a.findViewById(R.id.search_btn_ok));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, a.adapter.getCount());
		assertEquals("未找到结果", ShadowToast.getTextOfLatestToast());

		a.searchEdit.setText("小区");
		a.onBtnListener(a.findViewById(R.id.search_btn_ok));
		shadowOf(Looper.getMainLooper()).idle();
		((ListView) a.findViewById(R.id.search_listview)).performItemClick(null, 1, 1);
		assertEquals("屏西小区", ((EditText) a.findViewById(R.id.building_et_add)).getText().toString());
		a.onBtnListener(a.findViewById(R.id.building_btn_return));
		assertEquals("屏西小区", SharedPreHandler.getShared(a).getStringShared(PrefKeys.getInstance().getBuildingKey(), ""));
		assertTrue(a.isFinishing());
	}
}
