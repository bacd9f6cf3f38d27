/*
 * Shows a live phone and cell-signal screen: device identity, data state and network type, the
 * serving LTE cell, a GSM or TD/WCDMA cell, a clock that ticks each second, and a list of up to
 * 100 recent LTE readings. onCreate binds the views and builds the SimpleAdapter over records. It
 * then registers CellInfoReceiver for the ServiceCellInfo broadcast action, checks whether the
 * lte_cell and gsm_cell tables exist, starts ServiceCellInfo, and starts the clock timer and
 * telephony listeners. updateCellInfo renders from shared state, the current* cell objects and
 * networkType, and compares each field with the blank* cells so that unset values show as "--".
 * onDestroy undoes each of these registrations.
 */
package com.symeza.wangyoubao.weihu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.eric.soft.service.ServiceCellInfo;
import com.eric.soft.util.cell.GSMCell;
import com.eric.soft.util.cell.LTECell;
import com.eric.soft.util.cell.TDCell;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.activity.BaseActivity;
import com.symeza.wangyoubao.gis.cell.CellQuery;
import com.symeza.wangyoubao.util.DateUtils;
import com.symeza.wangyoubao.app.config.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 基站信号展示页面
 */
public class CellInfoActivity extends BaseActivity {
	 private TextView phoneTitle;
	 private TextView phoneModelText;
	 private TextView phoneOsText;
	 private TextView imsiText;
	 private TextView imeiText;
	 TextView networkTypeText;
	 private TextView phoneTypeText;
	 TextView dataStateText;
	 TextView dataActivityText;
	
	 TextView lteMccMncText;
	 TextView lteTacText;
	 TextView ltePciText;
	 TextView lteCiText;
	 TextView lteEnbText;
	 TextView lteCellIdText;
	 TextView lteRsrpText;
	 TextView lteRsrqText;
	 TextView lteSinrText;
	 TextView lteBandText;
	
	 TextView gsmMccMncText;
	 TextView gsmLacText;
	 TextView gsmCidText;
	 TextView gsmSignText;
	 TextView gsmBcchText;
	
	private TextView dateText;
	 TextView recordsText;
	
	private LinearLayout phoneLayout;
	private LinearLayout lteLayout;
	private LinearLayout gsmLayout;
	private View phoneTitleIcon;
	private View lteTitleIcon;
	private View gsmTitleIcon;
	private ListView lteList;
	/**
	 * 当前LTE信号集合
	 */
	List<LTECell> lteCells = new ArrayList<LTECell>();

	/**
	 * Built in onCreate over records; after records is edited, notifyDataSetChanged must be called
	 * for the list to show the change.
	 */
	SimpleAdapter adapter = null;

	/**
	 * List rows with the newest at index 0, kept parallel to lteCells, whose oldest entry is at
	 * index 0; each cell has exactly one row.
	 */
	List<Map<String, Object>> records = null;
	
	/**
	 * 用于记录当前的信号信息
	 */
	LTECell currentLteCell = new LTECell();
	GSMCell currentGsmCell = new GSMCell();
	TDCell currentTdCell = new TDCell();
	
	/**
	 * 用于做对比的空白信号对象
	 */
	LTECell blankLteCell = new LTECell();
	GSMCell blankGsmCell = new GSMCell();
	TDCell blankTdCell = new TDCell();

	/**
	 * Chooses the branch in updateCellInfo: 4 shows the TD/WCDMA cell in the GSM panel, and LTE
	 * history is recorded only for 1 or 2.
	 */
	int networkType;
	/**
	 * Cache key for the LTE name lookup in updateCellInfo, paired with lastLteName.
	 */
	int lastLteCi = 0;
	String lastLteName = "";
	/**
	 * Cache for resolveGsmName, keyed on both lac and cid; a cached BCCH of -1 means none, which
	 * hides the BCCH text.
	 */
	private int lastGsmLac = 0;
	private int lastGsmCid = 0;
	private int lastGsmBcch = -1;
	private String lastGsmName = "";

	/**
	 * Shown in list rows in place of any field still equal to the blank cell's value.
	 */
	private final String emptyValue = "--";
	private TelephonyManager telephonyManager;
	private Timer timer;
	private TimerTask clockTask;
	/**
	 * Set once in onCreate from whether the cell tables exist; when false, no name lookups run and
	 * cell names keep whatever they already hold.
	 */
	private boolean hasGsmCellDb = false;
	boolean hasLteCellDb = false;
	CellInfoReceiver receiver;

	/**
	 * currentLteCell is reused, and its name is written in place during updateCellInfo, so the
	 * history stores a field-by-field copy; storing the reference instead would make every entry
	 * track the latest values.
	 */
	private static LTECell copyLteCell(LTECell lte) {
		LTECell newlte = new LTECell();
		newlte.mcc = lte.mcc;
		newlte.mnc = lte.mnc;
		newlte.time = lte.time;
		newlte.lon = lte.lon;
		newlte.lat = lte.lat;
		newlte.asu = lte.asu;
		newlte.longitude = lte.longitude;
		newlte.latitude = lte.latitude;
		newlte.name = lte.name;
		newlte.tac = lte.tac;
		newlte.ci = lte.ci;
		newlte.pci = lte.pci;
		newlte.enb = lte.enb;
		newlte.cellid = lte.cellid;
		newlte.rsrp = lte.rsrp;
		newlte.rsrq = lte.rsrq;
		newlte.sinr = lte.sinr;
		newlte.earfcn = lte.earfcn;
		newlte.band = lte.band;
		return newlte;
	}

	/**
	 * 将GSM基站信号与数据库中进行匹配，确定名称和BCCH
	 */
	final void resolveGsmName() {
		if (hasGsmCellDb) {
			// A cid of -1 means no GSM cell. The cached name and BCCH are cleared and lastGsmCid
			// is reset, so the next cell is queried again.
			if (currentGsmCell.cid != -1) {
				// The database is queried only when lac or cid changed since the last lookup; e.g.
				// two readings at lac 10, cid 1234 query once, and the second reuses the cached
				// name and BCCH.
				if (currentGsmCell.cid != lastGsmCid
						|| currentGsmCell.lac != lastGsmLac) {
					Map<String, Object> rs = CellQuery.getCellInfo(
							CellInfoActivity.this, "gsm_cell",
							currentGsmCell.lac, currentGsmCell.cid);
					currentGsmCell.name = (String) rs.get("name");
					currentGsmCell.bcch = (int) rs.get("bcch");
					lastGsmName = currentGsmCell.name;
					lastGsmBcch = currentGsmCell.bcch;
					lastGsmLac = currentGsmCell.lac;
					lastGsmCid = currentGsmCell.cid;
				} else {
					currentGsmCell.name = lastGsmName;
					currentGsmCell.bcch = lastGsmBcch;
				}
			} else {
				lastGsmName = "";
				lastGsmBcch = -1;
				lastGsmCid = -1;
			}
		}
	}

	/**
	 * Turns the newest entry of lteCells into a list row keyed like the adapter's from-array; it
	 * reads the last element, so it must run right after an add and fails on an empty list.
	 */
	final Map<String, Object> buildRecord() {
		Map<String, Object> rs = new HashMap<String, Object>();
		LTECell cell = lteCells.get(lteCells.size() - 1);
		rs.put("time", DateUtils.formatClock(cell.time));
		if (cell.tac == blankLteCell.tac) {
			rs.put("tac", emptyValue);
		} else {
			rs.put("tac", String.valueOf(cell.tac));
		}

		if (cell.pci == blankLteCell.pci) {
			rs.put("pci", emptyValue);
		} else {
			rs.put("pci", String.valueOf(cell.pci));
		}

		// enb and cid are both gated on ci rather than on their own values, matching the
		// Ci/eNB/CellID text in updateCellInfo.
		if (cell.ci == blankLteCell.ci) {
			rs.put("enb", emptyValue);
			rs.put("cid", emptyValue);
		} else {
			rs.put("enb", String.valueOf(cell.enb));
			rs.put("cid", String.valueOf(cell.cellid));
		}
		if (cell.rsrp == blankLteCell.rsrp) {
			rs.put("rsrp", emptyValue);
		} else {
			rs.put("rsrp", String.valueOf(cell.rsrp));
		}

		if (cell.sinr == blankLteCell.sinr) {
			rs.put("sinr", emptyValue);
		} else {
			rs.put("sinr", String.valueOf(cell.sinr));
		}
		return rs;
	}
	
	 /**
	  * 显示当前系统时间
	  */
	final void updateTime() {
		long time = System.currentTimeMillis();
		dateText.setText(DateUtils.formatChineseDateTime(time));
	}

	/**
	 * 根据当前的信号信息刷新界面，并记录LTE信号
	 */
	static void updateCellInfo(CellInfoActivity activity) {
		String lteTitle;
		// A cell whose mcc still equals the blank cell's shows 未知 instead of codes.
		if (activity.currentLteCell.mcc.equals(activity.blankLteCell.mcc)) {
			lteTitle = "LTE 基站信息" + "未知";
		} else {
			lteTitle = "LTE 基站信息" + " " + activity.currentLteCell.mcc
					+ "-" + activity.currentLteCell.mnc;
		}
		if (activity.hasLteCellDb) {
			// LTE names are cached on ci alone but looked up by enb and cellid; a ci of -1 clears
			// the cache so the next real cell is queried.
			if (activity.currentLteCell.ci != -1) {
				if (activity.lastLteCi != activity.currentLteCell.ci) {
					Map<String, Object> rs = CellQuery.getCellInfo(
							activity, "lte_cell",
							activity.currentLteCell.enb, activity.currentLteCell.cellid);
					activity.currentLteCell.name = (String) rs.get("name");
					activity.lastLteName = activity.currentLteCell.name;
					activity.lastLteCi = activity.currentLteCell.ci;
				} else {
					activity.currentLteCell.name = activity.lastLteName;
				}
			} else {
				activity.lastLteName = "";
				activity.lastLteCi = -1;
			}
		}
		// An empty name adds no second title line.
		if (!activity.currentLteCell.name.equals("")) {
			lteTitle = lteTitle + "\n" + activity.currentLteCell.name;
		}
		activity.lteMccMncText.setText(lteTitle);

		// An earfcn of -1 hides the band line with INVISIBLE, which keeps its space in the layout;
		// when band is -1 only the earfcn shows, and e.g. band 3 with earfcn 1850 gives
		// Band:3(1850).
		if (activity.currentLteCell.earfcn != -1) {
			activity.lteBandText.setVisibility(View.VISIBLE);
			if (activity.currentLteCell.band != -1) {
				activity.lteBandText.setText("Band:" + activity.currentLteCell.band
						+ "(" + activity.currentLteCell.earfcn + ")");
			} else {
				activity.lteBandText.setText("Earfcn:" + activity.currentLteCell.earfcn);
			}
		} else {
			activity.lteBandText.setText("Band:--");
			activity.lteBandText.setVisibility(View.INVISIBLE);
		}

		if (activity.currentLteCell.tac == activity.blankLteCell.tac) {
			activity.lteTacText.setText("Tac:--");
		} else {
			activity.lteTacText.setText("Tac:" + activity.currentLteCell.tac);
		}
		if (activity.currentLteCell.pci == activity.blankLteCell.pci) {
			activity.ltePciText.setText("Pci:--");
		} else {
			activity.ltePciText.setText("Pci:" + activity.currentLteCell.pci);
		}
		if (activity.currentLteCell.ci == activity.blankLteCell.ci) {
			activity.lteCiText.setText("Ci:--");
			activity.lteEnbText.setText("eNB:--");
			activity.lteCellIdText.setText("CellID:--");
		} else {
			activity.lteCiText.setText("Ci:" + activity.currentLteCell.ci);
			activity.lteEnbText.setText("eNB:" + activity.currentLteCell.enb);
			activity.lteCellIdText.setText("CellID:" + activity.currentLteCell.cellid);
		}
		if (activity.currentLteCell.rsrp == activity.blankLteCell.rsrp) {
			activity.lteRsrpText.setText("RSRP:--");
		} else {
			activity.lteRsrpText.setText("RSRP:" + activity.currentLteCell.rsrp + " dBm");
		}
		if (activity.currentLteCell.rsrq == activity.blankLteCell.rsrq) {
			activity.lteRsrqText.setText("RSRQ:--");
		} else {
			activity.lteRsrqText.setText("RSRQ:" + activity.currentLteCell.rsrq + " dB");
		}
		if (activity.currentLteCell.sinr == activity.blankLteCell.sinr) {
			activity.lteSinrText.setText("SINR:--");
		} else {
			activity.lteSinrText.setText("SINR:" + activity.currentLteCell.sinr + " dB");
		}

		// In this branch the GSM panel shows the TD/WCDMA cell. resolveGsmName is not called
		// here, and the BCCH text is hidden.
		if (activity.networkType == 4) {
			activity.gsmBcchText.setVisibility(View.GONE);
			// 10、15 为 HSPA、HSPAP
			if (activity.currentTdCell.networkType != 10
					&& activity.currentTdCell.networkType != 15) {
				activity.gsmMccMncText.setText("TD-SCDMA 基站信息");
			} else {
				activity.gsmMccMncText.setText("WCDMA 基站信息");
			}
			// setText above resets the title, so append only adds the mcc-mnc or 未知 to it.
			if (activity.currentTdCell.mcc.equals(activity.blankTdCell.mcc)) {
				activity.gsmMccMncText.append("未知");
			} else {
				activity.gsmMccMncText.append(activity.currentTdCell.mcc + "-" + activity.currentTdCell.mnc);
			}
			if (activity.currentTdCell.lac == activity.blankTdCell.lac) {
				activity.gsmLacText.setText("Lac:--");
			} else {
				activity.gsmLacText.setText("Lac:" + activity.currentTdCell.lac);
			}
			if (activity.currentTdCell.ci == activity.blankTdCell.ci) {
				activity.gsmCidText.setText("Ci:--");
			} else {
				activity.gsmCidText.setText("Ci:" + activity.currentTdCell.ci);
			}
			if (activity.currentTdCell.sign == activity.blankTdCell.sign) {
				activity.gsmSignText.setText("Sign:--");
			} else {
				activity.gsmSignText.setText("Sign:" + activity.currentTdCell.sign + " dBm");
			}
		} else {
			String gsmTitle;
			if (activity.currentGsmCell.mcc.equals(activity.blankGsmCell.mcc)) {
				gsmTitle = "GSM 基站信息" + "未知";
			} else {
				gsmTitle = "GSM 基站信息" + " " + activity.currentGsmCell.mcc
						+ "-" + activity.currentGsmCell.mnc;
			}
			// Must run before name and bcch are read below, since it fills them from the database
			// or the cache.
			activity.resolveGsmName();
			if (!activity.currentGsmCell.name.equals("")) {
				gsmTitle = gsmTitle + "\n" + activity.currentGsmCell.name;
			}
			activity.gsmMccMncText.setText(gsmTitle);
			if (activity.currentGsmCell.bcch != -1) {
				activity.gsmBcchText.setVisibility(View.VISIBLE);
				activity.gsmBcchText.setText("Bcch:" + activity.currentGsmCell.bcch);
			} else {
				activity.gsmBcchText.setVisibility(View.GONE);
			}
			if (activity.currentGsmCell.lac == activity.blankGsmCell.lac) {
				activity.gsmLacText.setText("Lac:--");
			} else {
				activity.gsmLacText.setText("Lac:" + activity.currentGsmCell.lac);
			}
			if (activity.currentGsmCell.cid == activity.blankGsmCell.cid) {
				activity.gsmCidText.setText("Cid:--");
			} else {
				activity.gsmCidText.setText("Cid:" + activity.currentGsmCell.cid);
			}
			if (activity.currentGsmCell.sign == activity.blankGsmCell.sign) {
				activity.gsmSignText.setText("Sign:--");
			} else {
				activity.gsmSignText.setText("Sign:" + activity.currentGsmCell.sign + " dBm");
			}
		}

		// 信号有变化时记录一条LTE信号，最多保留100条
		if ((activity.networkType == 2 || activity.networkType == 1)
				&& activity.currentLteCell.rsrp != activity.blankLteCell.rsrp) {
			int size = activity.lteCells.size();
			if (size == 0) {
				activity.lteCells.add(copyLteCell(activity.currentLteCell));
				activity.records.add(0, activity.buildRecord());
			} else if (size > 0) {
				LTECell lastCell = activity.lteCells.get(size - 1);
				// A row is added only if ci, rsrp or sinr differs from the last recorded cell; a
				// change in rsrq, tac or pci alone adds nothing.
				if (lastCell.ci != activity.currentLteCell.ci
						|| lastCell.rsrp != activity.currentLteCell.rsrp
						|| lastCell.sinr != activity.currentLteCell.sinr) {
					activity.lteCells.add(copyLteCell(activity.currentLteCell));
					activity.records.add(0, activity.buildRecord());
				}
			}
			int count = activity.lteCells.size();
			// At most one cell is added per call, so the count peaks at 101; dropping the oldest
			// cell (index 0) and the oldest row (last index) brings both lists back to 100
			// together.
			if (count > 100) {
				activity.lteCells.remove(0);
				activity.records.remove(activity.records.size() - 1);
			} else {
				activity.recordsText.setText("最近" + count + "条LTE信号记录");
			}
			activity.adapter.notifyDataSetChanged();
		}
	}
	
	 /**
	  * Toggles the GSM panel, showing the expand icon while it is hidden and the narrow icon while
	  * it is shown; the LTE and phone toggles below follow the same pattern.
	  */
	 public void changeGSMInfoVisiable(View v) {
		 if (gsmLayout.getVisibility() == View.VISIBLE) {
			 gsmLayout.setVisibility(View.GONE);
			 DensityUtil.setBackground(gsmTitleIcon, getResources().getDrawable(R.drawable.btn_icon_expand));
		 } else {
			 gsmLayout.setVisibility(View.VISIBLE);
			 DensityUtil.setBackground(gsmTitleIcon, getResources().getDrawable(R.drawable.btn_icon_narrow));
		 }
	 }
	 public void changeLTEInfoVisiable(View v) {
		 if (lteLayout.getVisibility()== View.VISIBLE) {
			 lteLayout.setVisibility(View.GONE);
			 DensityUtil.setBackground(lteTitleIcon, getResources().getDrawable(R.drawable.btn_icon_expand));
		 } else {
			 lteLayout.setVisibility(View.VISIBLE);
			 DensityUtil.setBackground(lteTitleIcon, getResources().getDrawable(R.drawable.btn_icon_narrow));
		 }
	 }
	 public void changePhoneInfoVisiable(View v) {
		 if (phoneLayout.getVisibility() == View.VISIBLE) {
			 phoneLayout.setVisibility(View.GONE);
			 DensityUtil.setBackground(phoneTitleIcon, getResources().getDrawable(R.drawable.btn_icon_expand));
		 } else {
			 phoneLayout.setVisibility(View.VISIBLE);
			 DensityUtil.setBackground(phoneTitleIcon, getResources().getDrawable(R.drawable.btn_icon_narrow));
		 }
	 }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cellinfo);
		
		TextView titleString = (TextView) this.findViewById(R.id.titlebar).findViewById(R.id.titleString);
		//设置标题名称
		titleString.setText("基站信号");
		
		phoneTitle = (TextView) findViewById(R.id.phone_title);
		phoneModelText = (TextView) findViewById(R.id.tv_phonemodel);
		phoneOsText = (TextView) findViewById(R.id.tv_phoneos);
		imsiText = (TextView) findViewById(R.id.tv_imsi);
		imeiText = (TextView) findViewById(R.id.tv_imei);
		networkTypeText = (TextView) findViewById(R.id.tv_networktype);
		phoneTypeText = (TextView) findViewById(R.id.tv_phonetype);
		dataStateText = (TextView) findViewById(R.id.tv_datastate);
		dataActivityText = (TextView) findViewById(R.id.tv_dataactivity);
		
		lteMccMncText = (TextView) findViewById(R.id.tv_lte_mccmnc);
		lteTacText = (TextView) findViewById(R.id.tv_lte_tac);
		ltePciText = (TextView) findViewById(R.id.tv_lte_pci);
		lteCiText = (TextView) findViewById(R.id.tv_lte_ci);
		lteEnbText = (TextView) findViewById(R.id.tv_lte_eNB);
		lteCellIdText = (TextView) findViewById(R.id.tv_lte_cellid);
		lteRsrpText = (TextView) findViewById(R.id.tv_lte_rsrp);
		lteRsrqText = (TextView) findViewById(R.id.tv_lte_rsrq);
		lteSinrText = (TextView) findViewById(R.id.tv_lte_sinr);
		lteBandText = (TextView) findViewById(R.id.tv_lte_band);
		
		gsmMccMncText = (TextView) findViewById(R.id.tv_gsm_mccmnc);
		gsmLacText = (TextView) findViewById(R.id.tv_gsm_lac);
		gsmCidText = (TextView) findViewById(R.id.tv_gsm_cid);
		gsmSignText = (TextView) findViewById(R.id.tv_gsm_sign);
		gsmBcchText = (TextView) findViewById(R.id.tv_gsm_bcch);
		
		dateText = (TextView) findViewById(R.id.tv_date);
		recordsText = (TextView) findViewById(R.id.tv_records);
		
		phoneLayout = (LinearLayout) findViewById(R.id.phone_sub_layout);
		lteLayout = (LinearLayout) findViewById(R.id.lte_sub_layout);
		gsmLayout = (LinearLayout) findViewById(R.id.gsm_sub_layout);
		
		phoneTitleIcon = findViewById(R.id.phone_title_icon);
		lteTitleIcon = findViewById(R.id.lte_title_icon);
		gsmTitleIcon = findViewById(R.id.gsm_title_icon);

		lteList = (ListView) findViewById(R.id.list_lte_info);
		// records must exist before the adapter is built over it, and updateCellInfo edits this
		// same list in place.
		records = new ArrayList<Map<String, Object>>();
		adapter = new SimpleAdapter(
				this,
				records,
				R.layout.cellinfo_lte_list_item,
				new String[] { "time", "tac", "pci", "enb", "cid", "rsrp", "sinr" },
				new int[] { R.id.ltelist_time, R.id.ltelist_tac,
						R.id.ltelist_pci, R.id.ltelist_enb, R.id.ltelist_cid,
						R.id.ltelist_rsrp, R.id.ltelist_sinr });
		lteList.setAdapter(adapter);
		
		//注册广播
		receiver = new CellInfoReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ServiceCellInfo_Broadcast_WangYouBao");
		this.registerReceiver(receiver, intentFilter);
		
		// Table checks are made only once here; later readings rely on these flags.
		hasLteCellDb = CellQuery.tableExists(CellInfoActivity.this, "lte_cell");
		hasGsmCellDb = CellQuery.tableExists(this, "gsm_cell");
		
		//启动后台服务
		Intent serviceCellInfo = new Intent(this,ServiceCellInfo.class);
		this.startService(serviceCellInfo);
		
		telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
		
		//每隔1秒发送一个消息给handler，更新系统时间
		clockTask = new TimeTickTask(this);
		if (timer == null) {
			timer = new Timer();
		}
		// Fires at once and then every 1000 ms on the Timer thread; TimeTickTask only posts a
		// message, so the text changes on uiHandler's thread.
		timer.schedule(clockTask, 0, 1000);
		updateTime();

		// AppConfig values are read once here and are not refreshed later.
		phoneTitle.setText("手机信息  ID:" + AppConfig.androidId);
		imsiText.setText("IMSI:" + AppConfig.imsi);
		imeiText.setText("IMEI:" + AppConfig.imei);
		phoneModelText.setText("手机:" + AppConfig.phoneModel);
		phoneOsText.setText("系统:" + AppConfig.osVersion);
		String phoneType;
		switch (telephonyManager.getPhoneType()) {
		case TelephonyManager.PHONE_TYPE_GSM:
			phoneType = "GSM";
			break;
		case TelephonyManager.PHONE_TYPE_CDMA:
			phoneType = "CDMA";
			break;
		case TelephonyManager.PHONE_TYPE_SIP:
			phoneType = "SIP";
			break;
		default:
			phoneType = "NONE";
			break;
		}
		phoneTypeText.setText("手机类型:" + phoneType);
		// The listener fields are set by field initializers when the activity is constructed, so
		// they already exist here.
		telephonyManager.listen(dataActivityListener,
				PhoneStateListener.LISTEN_DATA_ACTIVITY);
		telephonyManager.listen(dataStateListener,
				PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
		dataStateListener.onDataConnectionStateChanged(telephonyManager.getDataState());
		// Shows the current data activity at once instead of waiting for the first callback.
		dataActivityListener.onDataActivity(telephonyManager.getDataActivity());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Intent serviceCellInfo = new Intent(this,ServiceCellInfo.class);
		stopService(serviceCellInfo);
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		// Listeners are unregistered with LISTEN_NONE before the fields are nulled, because listen
		// needs the same listener objects.
		telephonyManager.listen(dataStateListener, PhoneStateListener.LISTEN_NONE);
		telephonyManager.listen(dataActivityListener, PhoneStateListener.LISTEN_NONE);
		dataStateListener = null;
		dataActivityListener = null;
		// Cancelling stops further ticks, so no more clock messages reach uiHandler.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	 private PhoneStateListener dataStateListener = new DataStateListener(this);
	 private PhoneStateListener dataActivityListener = new DataActivityListener(this);

	 /**
	  * Built during activity construction, so it is bound to that thread's Looper, the main
	  * thread; TimeTickTask sends message 20 here.
	  */
	 @SuppressLint("HandlerLeak")
	 Handler uiHandler = new UiHandler(this);
	
	/**
	 * title监听
	 */
	public void onTitleListener(View v) {
		// Only the left title-bar view closes the screen; other ids are ignored.
		switch (v.getId()) {
		// 关闭页面
		case R.id.titleBar_left:
			finish();
			break;
		default:
			break;
		}
	}
}
