package com.symeza.wangyoubao.weihu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.widget.TextView;

import com.eric.soft.service.ServiceCellInfo;
import com.eric.soft.util.cell.GSMCell;
import com.eric.soft.util.cell.LTECell;
import com.symeza.wangyoubao.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.SignalStrengthBuilder;

/** The cell service's broadcast is shown, and each new LTE reading adds a row. */
@RunWith(RobolectricTestRunner.class)
public class CellInfoActivityTest {

	private static void send(CellInfoActivity a, int type, LTECell lte, GSMCell gsm) {
		Intent i = new Intent("ServiceCellInfo_Broadcast_WangYouBao");
		i.putExtra("networkType", type);
		i.putExtra("LTECell", lte);
		i.putExtra("GSMCell", gsm);
		a.sendBroadcast(i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(CellInfoActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsBroadcastCellsAndRecordsChangedReadings() {
		ActivityController<CellInfoActivity> c = Robolectric.buildActivity(CellInfoActivity.class).setup();
		CellInfoActivity a = c.get();
		assertEquals(ServiceCellInfo.class.getName(),
				shadowOf(a).getNextStartedService().getComponent().getClassName());

		LTECell lte = new LTECell();
		lte.mcc = "460";
		lte.mnc = "00";
		lte.tac = 4321;
		lte.ci = 123456 * 256 + 2;
		lte.enb = 123456;
		lte.cellid = 2;
		lte.rsrp = -95;
		lte.sinr = 12;
		GSMCell gsm = new GSMCell();
		gsm.mcc = "460";
		gsm.mnc = "00";
		gsm.lac = 9876;
		gsm.cid = 555;
		send(a, 1, lte, gsm);
		assertEquals("RSRP:-95 dBm", text(a, R.id.tv_lte_rsrp));
		assertEquals("eNB:123456", text(a, R.id.tv_lte_eNB));
		assertEquals("Lac:9876", text(a, R.id.tv_gsm_lac));
		assertEquals("最近1条LTE信号记录", text(a, R.id.tv_records));

		// The same reading adds no row; a changed RSRP does.
		send(a, 1, lte, gsm);
		assertEquals(1, a.records.size());
		lte.rsrp = -101;
		send(a, 1, lte, gsm);
		assertEquals("最近2条LTE信号记录", text(a, R.id.tv_records));
		assertEquals("-101", a.records.get(0).get("rsrp"));

		// A GSM-only broadcast blanks the LTE panel and records nothing.
		send(a, 3, lte, gsm);
		assertEquals("RSRP:--", text(a, R.id.tv_lte_rsrp));
		assertEquals(2, a.records.size());

		// An LTE cell reported by the phone reaches the screen through the started service.
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE));
		phone.setAllCellInfo(Collections.singletonList(CellInfoLteBuilder.newBuilder()
				.setCellIdentity(CellIdentityLteBuilder.newBuilder().setTac(22801).setCi(25603).setPci(301).build()).build()));
		GsmCellLocation location = new GsmCellLocation();
		location.setLacAndCid(22801, 25603);
		phone.setCellLocation(location);
		ServiceController<ServiceCellInfo> service = Robolectric.buildService(ServiceCellInfo.class).create();
		phone.setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections.singletonList(
				CellSignalStrengthLteBuilder.newBuilder().setRsrp(-88).setRsrq(-9).setRssnr(15).build())).build());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("RSRP:-88 dBm", text(a, R.id.tv_lte_rsrp));
		assertEquals("RSRQ:-9 dB", text(a, R.id.tv_lte_rsrq));
		assertEquals("SINR:15 dB", text(a, R.id.tv_lte_sinr));
		service.destroy();
		c.pause().stop().destroy();
	}
}
