package com.symeza.wangyoubao.gis.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Overlay;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.gis.cell.DatabaseHelper;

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

	@Test
	public void locationFixOpensCityDatabaseAndDrawsCheckedCells() throws Exception {
		GisTestData.placeCif(tmp.newFolder(), "59");
		AW_GISMapActivity a = Robolectric.buildActivity(AW_GISMapActivity.class).setup().get();
		a.onListener(R.id.site_lay, null, false);
		((CheckBox) a.findViewById(R.id.checked_lte_cell_out)).setChecked(true);
		GisTestData.sendFix(26.0801, 119.2983);
		GisTestData.waitFor(() -> {
			try {
				return overlays(a.baiduMap).size() > 0;
			} catch (Exception e) {
				return false;
			}
		});
		System.out.println("DBG " + java.util.Arrays.toString(a.cityBounds) + " zoom=" + a.baiduMap.getMapStatus().zoom + " size=" + a.mapView.getWidth() + "x" + a.mapView.getHeight() + " target=" + a.baiduMap.getMapStatus().target.latitude+","+a.baiduMap.getMapStatus().target.longitude + " checked=" + ((CheckBox) a.findViewById(R.id.checked_lte_cell_out)).isChecked() + " q=" + com.symeza.wangyoubao.gis.cell.CellQuery.queryPointsInBounds(a, "lte_cell", new String[]{"_id","LON","LAT"}, "", new double[]{119,120,26,27}).size());
		assertTrue(DatabaseHelper.getInstance(a, "gis_display.db").tableExists("lte_cell"));
		assertEquals(1, overlays(a.baiduMap).size());
	}
}
