package com.symeza.wangyoubao.gis.activity;

import static com.symeza.wangyoubao.TestSteps.sendFix;
import static com.symeza.wangyoubao.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.symeza.wangyoubao.R;

import com.symeza.wangyoubao.gis.cell.DatabaseHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AW_GISMapActivityTest {
	/** The cell database helper is a process-wide singleton: each test starts without the last test's. */
	@Before
	public void fresh() {
		DatabaseHelper.release();
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private ActivityController<AW_GISMapActivity> map;

	private AW_GISMapActivity open() {
		map = Robolectric.buildActivity(AW_GISMapActivity.class).setup();
		return map.get();
	}

	/**
	 * The screen leaves the event bus, which outlives the test; its last background lookups end
	 * before the next test opens the shared cell database helper.
	 */
	@After
	public void close() throws InterruptedException {
		map.destroy();
		Thread.sleep(500);
		DatabaseHelper.release();
	}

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

	/** Opens the title bar menu and taps one of its items. */
	static void menu(AW_GISMapActivity a, int item) {
		a.findViewById(R.id.titleBar_menu).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
	}

	static void tap(View v, Point p) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y, 0));
	}

	@Test
	public void fixOpensCityDatabaseDrawsCheckedCellsAndTapShowsDetails() throws Exception {
		GisTestData.placeCif(tmp.newFolder(), "59");
		AW_GISMapActivity a = open();
		menu(a, R.id.site_lay);
		assertEquals(View.VISIBLE, a.findViewById(R.id.site_layout).getVisibility());
		((CheckBox) a.findViewById(R.id.checked_lte_cell_out)).setChecked(true);
		// The fix recentres the map, reverse geocodes it to 福州 and opens that city's database.
		sendFix(26.0801, 119.2983);
		waitFor(() -> size(a.baiduMap) > 0);
		// The three outdoor sectors of the site; the indoor cell nearby is not drawn.
		List<Overlay> drawn = overlays(a.baiduMap);
		assertEquals(3, drawn.size());
		Marker marker = (Marker) drawn.get(0);
		assertEquals("鼓楼东街L1", marker.getExtraInfo().getString("CELLNAME"));

		tap(a.mapView, a.baiduMap.getProjection().toScreenLocation(new LatLng(
				Double.parseDouble(marker.getExtraInfo().getString("Lat")), Double.parseDouble(marker.getExtraInfo().getString("Lng")))));
		waitFor(() -> a.findViewById(R.id.cell_detail_simple1).getVisibility() == View.VISIBLE);
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
		pager.getChildAt(0).findViewById(R.id.detail_btn).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(AW_CellPagerDetailActivity.class.getName(), next.getComponent().getClassName());

		AW_CellPagerDetailActivity d = Robolectric.buildActivity(AW_CellPagerDetailActivity.class, next).setup().get();
		waitFor(() -> d.pagerItems.size() > 0);
		assertEquals(3, d.pagerItems.size());
		assertEquals(3, ((android.widget.LinearLayout) d.findViewById(R.id.page_control)).getChildCount());
	}

	@SuppressWarnings("unchecked")
	private static void choose(Spinner spinner, String title) {
		for (int i = 0; i < spinner.getCount(); i++) {
			if (title.equals(((Map<String, Object>) spinner.getItemAtPosition(i)).get("Title"))) {
				spinner.setSelection(i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError(title + " not offered");
	}

	@Test
	@SuppressWarnings("unchecked")
	public void searchFiltersPlannedSitesByStateAndCentresOnTheTappedOne() throws Exception {
		File cif = GisTestData.placeCif(tmp.newFolder(), "59");
		// The database chosen in the local DB list earlier.
		DatabaseHelper.getInstance(RuntimeEnvironment.getApplication(), "gis_display.db").openCacheFile(cif.getPath());
		AW_GISMapActivity a = open();
		menu(a, R.id.site_gps);
		assertEquals(View.VISIBLE, a.findViewById(R.id.gis_search).getVisibility());
		Spinner type = (Spinner) a.findViewById(R.id.s_type_spinner);
		Spinner state = (Spinner) a.findViewById(R.id.s_gh_ztype_spinner);
		waitFor(() -> type.getCount() == 5 && ((Spinner) a.findViewById(R.id.s_city1_spinner)).getCount() > 1);
		choose(type, "LTE规划站");
		waitFor(() -> state.getCount() > 1);
		choose(state, "在建");
		a.findViewById(R.id.search_btn).performClick();
		ListView list = (ListView) a.findViewById(R.id.listV);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getCount());
		Map<String, Object> site = (Map<String, Object>) list.getItemAtPosition(0);
		assertEquals("马尾快安规划站", site.get("eNodeB_NAME"));

		list.performItemClick(null, 0, 0);
		assertEquals(18f, a.baiduMap.getMapStatus().zoom, 0f);
		assertEquals(26.0058, a.baiduMap.getMapStatus().target.latitude, 0.01);
	}

	@Test
	public void placeSearchReturnsThePickedPlaceAndTheMapCentresOnIt() throws Exception {
		AW_GISMapActivity a = open();
		sendFix(26.0801, 119.2983);
		// The GPS button centres the map on the location mark, in map coordinates.
		a.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(26.2, 119.5)));
		a.findViewById(R.id.btn_gps).performClick();
		assertTrue(DistanceUtil.getDistance(a.baiduMap.getMapStatus().target, a.currentLocation) < 1);
		menu(a, R.id.site_gps);
		a.findViewById(R.id.search_layout).performClick();
		Intent open = shadowOf(a).getNextStartedActivity();
		SearchActivity s = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
		((EditText) s.findViewById(R.id.search_et_content)).setText("温泉");
		s.findViewById(R.id.search_btn_ok).performClick();
		ListView list = (ListView) s.findViewById(R.id.search_listview);
		waitFor(() -> list.getCount() > 0);
		assertEquals(1, list.getCount());
		list.performItemClick(null, 0, 0);
		assertTrue(s.isFinishing());
		shadowOf(a).receiveResult(open, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		assertEquals(26.092, a.baiduMap.getMapStatus().target.latitude, 1e-9);
		assertEquals(119.308, a.baiduMap.getMapStatus().target.longitude, 1e-9);
	}

	@Test
	public void plannedSiteTapShowsItsPanelAndDetailPage() throws Exception {
		GisTestData.placeCif(tmp.newFolder(), "59");
		AW_GISMapActivity a = open();
		((CheckBox) a.findViewById(R.id.checked_ltegh_outside_site1)).setChecked(true);
		sendFix(26.1450, 119.3012);
		waitFor(() -> size(a.baiduMap) > 0);
		Marker marker = (Marker) overlays(a.baiduMap).get(0);
		tap(a.mapView, a.baiduMap.getProjection().toScreenLocation(new LatLng(
				Double.parseDouble(marker.getExtraInfo().getString("Lat")), Double.parseDouble(marker.getExtraInfo().getString("Lng")))));
		assertEquals(View.VISIBLE, a.findViewById(R.id.cell_detail_simple2).getVisibility());
		assertEquals("晋安新店规划站", ((TextView) a.findViewById(R.id.site_name)).getText().toString());
		a.findViewById(R.id.cell_detail_simple2).findViewById(R.id.detail_btn).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AW_CellDetailActivity.class.getName(), next.getComponent().getClassName());

		AW_CellDetailActivity d = Robolectric.buildActivity(AW_CellDetailActivity.class, next).setup().get();
		waitFor(() -> d.cellList.size() > 0);
		assertEquals("晋安新店规划站", ((TextView) d.findViewById(R.id.cell_title)).getText().toString());
		assertEquals(d.cellList.size(), ((ListView) d.findViewById(R.id.listV)).getCount());
	}
}
