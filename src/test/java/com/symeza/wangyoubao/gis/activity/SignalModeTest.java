package com.symeza.wangyoubao.gis.activity;

import static com.symeza.wangyoubao.TestSteps.sendFix;
import static com.symeza.wangyoubao.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SeekBar;

import com.android.volley.util.SharedPreHandler;
import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.eric.soft.util.cell.LTECell;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.gis.cell.DatabaseHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SignalModeTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private StubServer server;
	private File serverDir;

	@Before
	public void start() throws Exception {
		DatabaseHelper.release();
		serverDir = tmp.newFolder();
		server = GisTestData.startServer(serverDir);
	}

	@After
	public void stop() {
		server.stop();
	}

	/** A cell broadcast of ServiceCellInfo: LTE serving cell of the given site at the given RSRP. */
	private static void sendCell(int site, int rsrp) {
		LTECell cell = new LTECell();
		cell.enb = site;
		cell.cellid = 1;
		cell.ci = site * 256 + 1;
		cell.pci = 12;
		cell.tac = 22801;
		cell.rsrp = rsrp;
		cell.rsrq = -9;
		cell.sinr = 14;
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("ServiceCellInfo_Broadcast_WangYouBao")
				.putExtra("networkType", 1).putExtra("LTECell", cell));
	}

	private static void pick(int row) {
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.search_listview);
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(row), row, row);
	}

	@Test
	public void measuresSavesUploadsReplaysAndCharts() throws Exception {
		GisTestData.seedApp();
		GisTestData.placeCif(tmp.newFolder(), "59");
		ActivityController<AW_GISMapActivity> c = Robolectric.buildActivity(AW_GISMapActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AW_GISMapActivity.class).putExtra("showsignal", true))
				.setup();
		AW_GISMapActivity a = c.get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_signal).getVisibility());
		// Measuring starts once the map has opened its city's cell database, as a user sees the cells first.
		waitFor(() -> DatabaseHelper.getInstance(a, "gis_display.db").tableExists("lte_cell"));
		// The GPS service stores each fix for the cell receiver.
		SharedPreHandler prefs = SharedPreHandler.getShared(a);
		prefs.setStrShared(PrefKeys.getInstance().getLatGpsKey(), "26.0801");
		prefs.setStrShared(PrefKeys.getInstance().getLonGpsKey(), "119.2983");
		sendCell(591001, -85);
		sendFix(26.0801, 119.2983);
		a.findViewById(R.id.gis_signal_btn_start).performClick();
		waitFor(() -> a.signals.size() > 0 && a.signalIdle);
		// The dot lies on the serving cell's marker: the cell stands where the fix was taken.
		Field options = Overlay.class.getDeclaredField("options");
		options.setAccessible(true);
		Callable<Boolean> dotOnCell = () -> {
			LatLng dot = null;
			double nearest = Double.MAX_VALUE;
			try {
				for (Overlay o : AW_GISMapActivityTest.overlays(a.baiduMap)) {
					Object opt = options.get(o);
					if (opt instanceof DotOptions) {
						dot = ((DotOptions) opt).getCenter();
					}
				}
				for (Overlay o : AW_GISMapActivityTest.overlays(a.baiduMap)) {
					Object opt = options.get(o);
					if (dot != null && opt instanceof MarkerOptions) {
						nearest = Math.min(nearest, DistanceUtil.getDistance(dot, ((MarkerOptions) opt).getPosition()));
					}
				}
			} catch (Exception e) {
				return false;
			}
			return nearest < 20;
		};
		waitFor(dotOnCell);
		// Served now by the indoor cell up the street, the point is also linked to the site it stands beside.
		sendCell(591101, -105);
		sendFix(26.0802, 119.2984);
		waitFor(() -> a.signals.size() > 1 && a.signalIdle);
		assertEquals("-105", a.signals.get(1).getLteRsrp());
		waitFor(() -> {
			int lines = 0;
			try {
				for (Overlay o : AW_GISMapActivityTest.overlays(a.baiduMap)) {
					lines += options.get(o) instanceof PolylineOptions ? 1 : 0;
				}
			} catch (Exception e) {
				return false;
			}
			return lines == 2;
		});

		a.findViewById(R.id.gis_signal_btn_save).performClick();
		Dialog save = ShadowDialog.getLatestDialog();
		save.findViewById(R.id.btn_dialog_edging_ok).performClick();
		File uploaded = new File(serverDir, "gissignal");
		Callable<Boolean> sent = () -> {
			try { // the FTP server may still be writing the file
				return new String(Files.readAllBytes(uploaded.listFiles()[0].toPath()), StandardCharsets.UTF_8).contains(",-105,");
			} catch (Exception e) {
				return false;
			}
		};
		waitFor(sent);
		waitFor(() -> a.signals.isEmpty());

		a.findViewById(R.id.gis_signal_btn_read).performClick();
		assertEquals(1, a.savedLogNames.size());
		assertTrue(a.savedLogNames.get(0).startsWith("signalLog_LTE_"));
		pick(0);
		waitFor(() -> a.findViewById(R.id.signal_seekbar).getVisibility() == View.VISIBLE);
		assertEquals(1, ((SeekBar) a.findViewById(R.id.signal_seekbar)).getMax());

		a.findViewById(R.id.gis_signal_btn_chars).performClick();
		pick(0);
		Intent chars = shadowOf(a).getNextStartedActivity();
		assertEquals(PieCharsActivity.class.getName(), chars.getComponent().getClassName());
		PieCharsActivity pie = Robolectric.buildActivity(PieCharsActivity.class, chars).setup().get();
		waitFor(() -> ((FrameLayout) pie.findViewById(R.id.pie_layout_rsrp)).getChildCount() > 0);
		assertEquals(0, pie.networkType);
		assertEquals(1, ((FrameLayout) pie.findViewById(R.id.pie_layout_sinr)).getChildCount());
		c.destroy();
	}

	@Test
	public void deleteDropsTheMeasuredPointsBeforeTheNextStart() throws Exception {
		GisTestData.seedApp();
		ActivityController<AW_GISMapActivity> c = Robolectric.buildActivity(AW_GISMapActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AW_GISMapActivity.class).putExtra("showsignal", true))
				.setup();
		AW_GISMapActivity a = c.get();
		sendCell(591001, -85);
		sendFix(26.0801, 119.2983);
		a.findViewById(R.id.gis_signal_btn_start).performClick();
		waitFor(() -> a.signals.size() > 0 && a.signalIdle);
		a.findViewById(R.id.gis_signal_btn_delete).performClick();
		assertEquals(0, a.signals.size());
		a.findViewById(R.id.gis_signal_btn_start).performClick();
		waitFor(() -> a.signals.size() > 0 && a.signalIdle);
		assertEquals(1, a.signals.size());
		// The screen leaves the event bus, which outlives the test.
		c.destroy();
	}
}
