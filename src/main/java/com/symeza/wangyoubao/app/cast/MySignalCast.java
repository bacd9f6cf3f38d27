/*
 * Turns each signal broadcast into a Signal record, saves it to the database and now and then
 * starts an upload. onReceive runs only when Throttle.tryAcquire allows it and the off flag in
 * shared preferences is 0. It fills the record from the login id, the time, the stored GPS values
 * and the LTE, GSM or TD cell extras chosen by networkType. It also writes the latest LTE values
 * to the test preferences. The static reportCount and the static handler thread are shared by
 * every instance: once the count reaches a threshold and the network check passes, startCollect
 * posts a fresh SignalUploader to that thread.
 */
package com.symeza.wangyoubao.app.cast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import com.android.volley.util.BasicUtil;
import com.android.volley.util.SharedPreHandler;
import com.eric.soft.util.cell.GSMCell;
import com.eric.soft.util.cell.LTECell;
import com.eric.soft.util.cell.TDCell;
import com.symeza.wangyoubao.app.bean.Signal;
import com.symeza.wangyoubao.app.config.Throttle;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.task.SignalUploader;
import com.symeza.wangyoubao.util.TimeFormatter;

/**
 * @des 接受信号数据广播，添加到数据库
 */
public class MySignalCast extends BroadcastReceiver {
	/**
	 * Static count of records saved, shared by all receiver instances; it sets when onReceive
	 * tries an upload (at 5, then at 500 or more).
	 */
	private static int reportCount = 0;
	private Signal signal;
	private LTECell lteCell;
	private GSMCell gsmCell;
	private TDCell tdCell;
	/**
	 * Created lazily by startCollect and never stopped, so every upload runs on this one
	 * background looper.
	 */
	private static HandlerThread handlerThread;
	private static Handler handler;
	/**
	 * Latest uploader that was posted; startCollect keeps it so a pending, unstarted run can be
	 * removed before a new one is posted.
	 */
	private static SignalUploader collector;

	/**
	 * Builds the thread and handler on first use, or again if either is null. It removes a
	 * previous collector that has not started yet, so two uploads are not queued; a run already in
	 * progress is not stopped.
	 */
	private static void startCollect(Context context) {
		if (handlerThread == null || handler == null) {
			handlerThread = new HandlerThread("signalThread");
			handlerThread.start();
			handler = new Handler(handlerThread.getLooper());
		}
		if (collector != null) {
			handler.removeCallbacks(collector);
		}
		collector = new SignalUploader(context);
		handler.post(collector);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// When the throttle refuses, the broadcast is dropped without saving or counting anything.
		if (Throttle.getInstance().tryAcquire()) {
			try {
				// 关闭标记，为0时才采集上报
				Integer isOff = SharedPreHandler.getShared(context).getIntShared(PrefKeys.getInstance().getIsOffKey(), 0);
				if (isOff == 0) {
					// 网络类型
					int networkType = intent.getIntExtra("networkType", 0);
					// A networkType of 0 (the default when the extra is missing) or below skips
					// the whole broadcast.
					if (networkType > 0) {
						// The record is tagged with the stored login id, or with "00" when no one
						// has logged in.
						if (!SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getLoginIdKey(), "").isEmpty()) {
							signal = new Signal(context, SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getLoginIdKey(), ""));
						} else {
							signal = new Signal(context, "00");
						}
						// 设置时间
						signal.setTime(TimeFormatter.getInstance().formatMillisTime());
						// 手机定位经纬度及定位类型
						signal.setLat(SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getLatGpsKey(), ""));
						signal.setLon(SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getLonGpsKey(), ""));
						signal.setGpsType(SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getTypeGpsKey(), ""));

						// Types 1 and 2 are handled the same way: both read an LTE cell and a GSM
						// cell, and netType becomes "LTE", "GSM" or "LTE、GSM" depending on which
						// are present.
						if (networkType == 1) {
							lteCell = (LTECell) intent.getSerializableExtra("LTECell");
							gsmCell = (GSMCell) intent.getSerializableExtra("GSMCell");
							if (lteCell != null) {
								// The CID is cellid + 256 * enb; for example enb 100 and cellid 3
								// give 25603. A negative result, such as enb -1 with cellid 3
								// giving -253, returns at once, so nothing is saved or counted and
								// the test preferences are left as they were.
								int oop = lteCell.cellid + 256 * lteCell.enb;
								if (oop < 0) {
									return;
								}
								signal.setNetType(signal.getNetType().isEmpty() ? "LTE" : (signal.getNetType() + "、LTE"));
								// 添加数据
								signal.setCid(String.valueOf(lteCell.cellid + 256 * lteCell.enb));// CID
								signal.setPci(String.valueOf(lteCell.pci));// PCI
								signal.setRsrp(String.valueOf(lteCell.rsrp));// RSRP
								signal.setRsrq(String.valueOf(lteCell.rsrq));// RSRQ
								signal.setSinr(String.valueOf(lteCell.sinr));// SINR
								signal.setTac(String.valueOf(lteCell.tac));// TAC
								signal.setEnb(String.valueOf(lteCell.enb));// ENB
								signal.setEnbCid(String.valueOf(lteCell.ci));// ENB-CID
							}
							if (gsmCell != null) {
								signal.setNetType(signal.getNetType().isEmpty() ? "GSM" : (signal.getNetType() + "、GSM"));
								signal.setGsmCid(String.valueOf(gsmCell.cid));// CID(gsm)
								signal.setGsmLac(String.valueOf(gsmCell.lac));// LAC(gsm)
								signal.setGsmSign(String.valueOf(gsmCell.sign));// SIGN(gsm)
							}
						} else if (networkType == 2) {
							lteCell = (LTECell) intent.getSerializableExtra("LTECell");
							gsmCell = (GSMCell) intent.getSerializableExtra("GSMCell");
							if (lteCell != null) {
								int oop = lteCell.cellid + 256 * lteCell.enb;
								if (oop < 0) {
									return;
								}
								signal.setNetType(signal.getNetType().isEmpty() ? "LTE" : (signal.getNetType() + "、LTE"));
								// 添加数据
								signal.setCid(String.valueOf(lteCell.cellid + 256 * lteCell.enb));// CID
								signal.setPci(String.valueOf(lteCell.pci));// PCI
								signal.setRsrp(String.valueOf(lteCell.rsrp));// RSRP
								signal.setRsrq(String.valueOf(lteCell.rsrq));// RSRQ
								signal.setSinr(String.valueOf(lteCell.sinr));// SINR
								signal.setTac(String.valueOf(lteCell.tac));// TAC
								signal.setEnb(String.valueOf(lteCell.enb));// ENB
								signal.setEnbCid(String.valueOf(lteCell.ci));// ENB-CID
							}
							if (gsmCell != null) {
								signal.setNetType(signal.getNetType().isEmpty() ? "GSM" : (signal.getNetType() + "、GSM"));
								signal.setGsmCid(String.valueOf(gsmCell.cid));// CID(gsm)
								signal.setGsmLac(String.valueOf(gsmCell.lac));// LAC(gsm)
								signal.setGsmSign(String.valueOf(gsmCell.sign));// SIGN(gsm)
							}
						} else if (networkType == 3) {
							// Type 3 reads only a GSM cell and sets netType outright instead of
							// appending to it.
							gsmCell = (GSMCell) intent.getSerializableExtra("GSMCell");
							if (gsmCell != null) {
								signal.setNetType("GSM");
								signal.setGsmCid(String.valueOf(gsmCell.cid));// CID(gsm)
								signal.setGsmLac(String.valueOf(gsmCell.lac));// LAC(gsm)
								signal.setGsmSign(String.valueOf(gsmCell.sign));// SIGN(gsm)
							}
						} else if (networkType == 4) {
							// Type 4 reads only a TD cell; any other positive type reads no extras
							// at all.
							tdCell = (TDCell) intent.getSerializableExtra("TDCell");
							if (tdCell != null) {
								signal.setNetType("TD");
								signal.setTdCid(String.valueOf(tdCell.ci));// CID(td)
								signal.setTdLac(String.valueOf(tdCell.lac));// LAC(td)
								signal.setTdSign(String.valueOf(tdCell.sign));// SIGN(td)
							}
						}
						// With no cell at all, the record is neither saved nor counted.
						if (lteCell != null || gsmCell != null || tdCell != null) {
							if (lteCell != null) {
								// The test preferences hold the latest LTE CGI, RSRP and SINR;
								// without an LTE cell they are reset to "" and -1.
								SharedPreHandler.getShared(context).setStrShared(PrefKeys.getInstance().getTestCgiKey(), signal.getCgi());
								SharedPreHandler.getShared(context).setLongShared(PrefKeys.getInstance().getTestRsrpKey(), lteCell.rsrp);
								SharedPreHandler.getShared(context).setLongShared(PrefKeys.getInstance().getTestSinrKey(), lteCell.sinr);
							} else {
								SharedPreHandler.getShared(context).setStrShared(PrefKeys.getInstance().getTestCgiKey(), "");
								SharedPreHandler.getShared(context).setLongShared(PrefKeys.getInstance().getTestRsrpKey(), -1);
								SharedPreHandler.getShared(context).setLongShared(PrefKeys.getInstance().getTestSinrKey(), -1);
							}
							// 不保存未取值的信息
							if (SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getTypeGpsKey(), "").equals("other")
									&& ((lteCell != null && lteCell.rsrp == 99 && lteCell.ci == -1) || (tdCell != null && tdCell.sign == 99 && tdCell.ci == -1 && tdCell.lac == -1) || (gsmCell != null && gsmCell.sign == 99 && gsmCell.cid == -1 && gsmCell.lac == -1))) {
								// Skips saving when the GPS type is "other" and any cell that is
								// present has its sentinel values, e.g. LTE rsrp 99 with ci -1.
								// The test preferences above have already been written by then.
								return;
							}
							reportCount++;
							// 保存数据
							DatabaseManager.getInstance().saveObject(context, signal);
							// 上报数据
							if (reportCount == 5 || reportCount >= 500) {
								if (reportCount != 5) {
									reportCount = 400;
								}
								String networkState = BasicUtil.getUtil().getNetworkState(context);
								// With the wifi-only setting on (the default is true), the upload
								// starts only when the network state is "WIFI"; with it off, any
								// non-null state is enough.
								if (SharedPreHandler.getShared(context).getBooleanShared(PrefKeys.getInstance().getWifiSetKey(), true)) {
									if (networkState != null && networkState.equals("WIFI")) {
										reportCount = 5;
										startCollect(context);
									}
								} else {
									if (networkState != null) {
										reportCount = 5;
										startCollect(context);
									}
								}
							}
						}
					}
				}

			} catch (Exception e) {
				// Any exception, including a bad cast of an extra, is printed and the broadcast is
				// dropped.
				System.out.println("错误:" + e.getMessage());
			}
		}
	}
}
