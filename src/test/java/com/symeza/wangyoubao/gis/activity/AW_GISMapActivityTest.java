package com.symeza.wangyoubao.gis.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.symeza.wangyoubao.R;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// LocationApplication is still out of the build (CrashHandler, app area).
@Config(application = android.app.Application.class)
public class AW_GISMapActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@SuppressWarnings("unchecked")
	static List<Overlay> overlays(BaiduMap map) throws Exception {
		Field f = BaiduMap.class.getDeclaredField("overlays");
		f.setAccessible(true);
		return (List<Overlay>) f.get(map);
	}

	static int size(BaiduMap map) {
		try {
			return overlays(map).size();
		} catch (Exception e) {
			return -1;
		}
	}

	static void tap(View v, Point p) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y, 0));
	}

	@Test
	public void fixOpensCityDatabaseDrawsCheckedCellsAndTapShowsDetails() throws Exception {
		GisTestData.placeCif(tmp.newFolder(), "59");
		AW_GISMapActivity a = Robolectric.buildActivity(AW_GISMapActivity.class).setup().get();
		a.onListener(R.id.site_lay, null, false);
		assertEquals(View.VISIBLE, a.findViewById(R.id.site_layout).getVisibility());
		((CheckBox) a.findViewById(R.id.checked_lte_cell_out)).setChecked(true);
		// The fix recentres the map, reverse geocodes it to 福州 and opens that city's database.
		GisTestData.sendFix(26.0801, 119.2983);
		GisTestData.waitFor(() -> size(a.baiduMap) > 0);
		// The three outdoor sectors of the site; the indoor cell nearby is not drawn.
		List<Overlay> drawn = overlays(a.baiduMap);
		assertEquals(3, drawn.size());
		Marker marker = (Marker) drawn.get(0);
		assertEquals("鼓楼东街L1", marker.getExtraInfo().getString("CELLNAME"));

		tap(a.mapView, a.baiduMap.getProjection().toScreenLocation(new LatLng(
				Double.parseDouble(marker.getExtraInfo().getString("Lat")), Double.parseDouble(marker.getExtraInfo().getString("Lng")))));
		GisTestData.waitFor(() -> a.findViewById(R.id.cell_detail_simple1).getVisibility() == View.VISIBLE);
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
		pager.getChildAt(0).findViewById(R.id.detail_btn).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(AW_CellPagerDetailActivity.class.getName(), next.getComponent().getClassName());

		AW_CellPagerDetailActivity d = Robolectric.buildActivity(AW_CellPagerDetailActivity.class, next).setup().get();
		GisTestData.waitFor(() -> d.pagerItems.size() > 0);
		assertEquals(3, d.pagerItems.size());
		assertEquals(3, ((android.widget.LinearLayout) d.findViewById(R.id.page_control)).getChildCount());
	}
}
