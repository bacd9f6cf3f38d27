package com.eric.soft.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.bean.Signal;
import com.symeza.wangyoubao.app.db.DatabaseManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceCellInfoTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Sends what the listeners collected, then waits past the receiver's one-second throttle. */
	private static void broadcast(ServiceCellInfo s) throws InterruptedException {
		s.updateCellInfo();
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(1010);
	}

	@Test
	public void savesEachLteSampleForTheUser() throws Exception {
		SharedPreHandler p = SharedPreHandler.getShared(app);
		p.setStrShared(PrefKeys.getInstance().getLoginIdKey(), "1001");
		p.setStrShared(PrefKeys.getInstance().getLatGpsKey(), "26.074508");
		p.setStrShared(PrefKeys.getInstance().getLonGpsKey(), "119.296494");
		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(22801, 25603);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCellLocation(cell);
		ServiceCellInfo s = Robolectric.buildService(ServiceCellInfo.class).create().get();
		Thread.sleep(1010);

		// what SignalStrengthListener and CellInfoListener leave for an LTE cell
		s.cellType = 2;
		s.lteCell.ci = 25603;
		s.lteCell.pci = 301;
		s.lteCell.tac = 22801;
		s.lteCell.rsrp = -95;
		s.lteCell.sinr = 12;
		broadcast(s);
		// no cell: nothing is recorded
		s.cellType = 0;
		broadcast(s);

		List<Signal> rows = DatabaseManager.getInstance().getUnsentSignals(app, "1001");
		assertEquals(1, rows.size());
		Signal row = rows.get(0);
		assertEquals("LTE、GSM", row.getNetType());
		assertEquals("100", row.getLteEnb());
		assertEquals("25603", row.getLteCid());
		assertEquals("301", row.getPci());
		assertEquals("-95", row.getRsrp());
		assertEquals("26.074508", row.getLatitude());
		assertEquals(0, DatabaseManager.getInstance().getUnsentSignals(app, "1002").size());
	}
}
