/*
 * A started Android service that follows the serving cell and signal and broadcasts snapshots to
 * receivers in its own package. onCreate builds the LTE, GSM and TD cell holders and looks up
 * optional getters on GsmCellLocation and SignalStrength by reflection. It then creates listener
 * objects that are handed this service, registers CellStateReceiver for screen and airplane-mode
 * changes, subscribes the listeners, and seeds them with the current cell data. updateCellInfo
 * timestamps the holders and sends a broadcast only while the screen is on, listening is active
 * and airplane mode is off. onDestroy unsubscribes the listeners and unregisters the receiver.
 */
package com.eric.soft.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.eric.soft.util.cell.GSMCell;
import com.eric.soft.util.cell.LTECell;
import com.eric.soft.util.cell.CellUtil;
import com.eric.soft.util.cell.TDCell;

import java.lang.reflect.Method;

public class ServiceCellInfo extends Service {

	/**
	 * Static, so every instance shares it; onCreate reads the current screen state and
	 * CellStateReceiver updates it after that.
	 */
	public static boolean screenOn = true;
	
	TelephonyManager telephonyManager;
	Context context;
	LTECell lteCell;
	GSMCell gsmCell;
	TDCell tdCell;
	GsmCellLocation gsmCellLocation;
	CdmaCellLocation cdmaCellLocation;
	
	/**
	 * Each is null when the platform class has none of the names tried in onCreate, so each must
	 * be checked before it is invoked.
	 */
	Method
		tacMethod	= null,
		cidMethod	= null,
		pciMethod	= null,
		rsrpMethod	= null,
		rsrqMethod	= null,
		rssnrMethod	= null;
	
	String model = Build.MODEL;
	
	private PhoneStateListener
		cellLocationListener,
		signalListener;
	
	PhoneStateListener cellInfoListener;
	
	/**
	 * Built along with the service and given this instance; onDestroy unregisters it and then
	 * drops the reference.
	 */
	private BroadcastReceiver receiver = new CellStateReceiver(this);
	
	boolean listening = true;
	
	/**
	 * The cell info listener is only subscribed on API 17 or later, because onCreate only creates
	 * it there; every other listener is subscribed or cleared unconditionally.
	 */
	private void setListening(boolean value) {
		listening = value;
		if (listening) {
			telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
			telephonyManager.listen(cellLocationListener, PhoneStateListener.LISTEN_CELL_LOCATION);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				telephonyManager.listen(cellInfoListener, PhoneStateListener.LISTEN_CELL_INFO);
			}
		} else {
			telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
			telephonyManager.listen(cellLocationListener, PhoneStateListener.LISTEN_NONE);
			// the cell info listener only exists from API 17 on
			if (cellInfoListener != null) {
				telephonyManager.listen(cellInfoListener, PhoneStateListener.LISTEN_NONE);
			}
		}
	}
	
	/**
	 * Starts false and only changes when CellStateReceiver sees an airplane-mode broadcast.
	 */
	boolean airplaneMode = false;
	
	public static boolean isAirplaneModeOn(Context context) {
        // A missing setting falls back to 0, so only a stored value of 1 counts as on.
        return Settings.System.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
    }
	
	boolean isLteNetwork() {
		int networkType = telephonyManager.getNetworkType();
		// Also requires API 11 or later, so an LTE network type on an older device gives false.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
				&& networkType == TelephonyManager.NETWORK_TYPE_LTE;
	}
	
	// EDGE or GPRS
	boolean isGsmNetwork() {
		int networkType = telephonyManager.getNetworkType();
		return networkType == TelephonyManager.NETWORK_TYPE_EDGE
				|| networkType == TelephonyManager.NETWORK_TYPE_GPRS;
	}
	
	// EVDO revisions and eHRPD
	boolean isEvdoNetwork() {
		int networkType = telephonyManager.getNetworkType();
		return networkType == TelephonyManager.NETWORK_TYPE_EVDO_0
				|| networkType == TelephonyManager.NETWORK_TYPE_EVDO_A
				|| networkType == TelephonyManager.NETWORK_TYPE_EHRPD
				|| networkType == TelephonyManager.NETWORK_TYPE_EVDO_B;
	}
	
	// HSPA family, TD-SCDMA and UMTS
	boolean isUmtsNetwork() {
		int networkType = telephonyManager.getNetworkType();
		return networkType == TelephonyManager.NETWORK_TYPE_HSDPA
				|| networkType == TelephonyManager.NETWORK_TYPE_HSPA
				|| networkType == TelephonyManager.NETWORK_TYPE_HSUPA
				|| networkType == TelephonyManager.NETWORK_TYPE_HSPAP
				|| networkType == TelephonyManager.NETWORK_TYPE_TD_SCDMA
				|| networkType == TelephonyManager.NETWORK_TYPE_UMTS;
	}
	
	/**
	 * Picks the payload in updateCellInfo: 0 sends networkType alone, 1 and 2 add the normalized
	 * LTE cell and the GSM cell, 3 adds GSM only, 4 adds TD only, and any other value sends the
	 * intent with no extras.
	 */
	int cellType = 0;
	
	void updateCellInfo() {
		// Timestamps are written even when the broadcast below is suppressed.
		long currentTimeMillis = System.currentTimeMillis();
		lteCell.time = currentTimeMillis;
		gsmCell.time = currentTimeMillis;
		tdCell.time = currentTimeMillis;
		if (screenOn && listening && !airplaneMode) {
			// For example, sign -10 is above -20 and triggers resetFields(202), while -85 leaves
			// the cell unchanged.
			if (gsmCell.sign > -20) {
				gsmCell.resetFields(202);
			}
			// A cid above 65535 does not fit in 16 bits and triggers both resets.
			if (gsmCell.cid > 65535) {
				gsmCell.resetFields(200);
				gsmCell.resetFields(201);
			}
			Intent intent = new Intent("ServiceCellInfo_Broadcast_WangYouBao");
			// Restricting the intent to this package keeps other apps from receiving it.
			intent.setPackage(getPackageName());
			Bundle bundle = new Bundle();
			switch (cellType) {
				case 0:
					intent.putExtra("networkType", 0);
					break;
				case 1:
					// The normalized result replaces the field, so the next update starts from the
					// normalized object.
					lteCell = CellUtil.normalizeLteCell(lteCell);
					bundle.putSerializable("LTECell", lteCell);
					bundle.putSerializable("GSMCell", gsmCell);
					intent.putExtras(bundle);
					intent.putExtra("networkType", 1);
					break;
				case 2:
					lteCell = CellUtil.normalizeLteCell(lteCell);
					bundle.putSerializable("LTECell", lteCell);
					bundle.putSerializable("GSMCell", gsmCell);
					intent.putExtras(bundle);
					intent.putExtra("networkType", 2);
					break;
				case 3:
					bundle.putSerializable("GSMCell", gsmCell);
					intent.putExtras(bundle);
					intent.putExtra("networkType", 3);
					break;
				case 4:
					bundle.putSerializable("TDCell", tdCell);
					intent.putExtras(bundle);
					intent.putExtra("networkType", 4);
					break;
				default:
					break;
			}
			// Sent for every cellType value once the gate above passes, including 0 and unknown
			// values.
			sendBroadcast(intent);
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// No binding is offered; the service can only be started.
		return null;
	}
	
	@Override
	public void onCreate() {
		
		context = this;
		
		// Read once here because the receiver only reports changes that happen later.
		screenOn = ((PowerManager) getSystemService(POWER_SERVICE)).isScreenOn();
		
		if (telephonyManager == null) {
    		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
    	}
		
		if (lteCell == null) {
			lteCell = new LTECell();
		}
		
		if (gsmCell == null) {
			gsmCell = new GSMCell();
		}
		
		if (tdCell == null) {
			tdCell = new TDCell();
		}
		
		try {
			// getMethod finds public methods only; getLteTac is tried first and getTac is the
			// fallback.
			tacMethod = GsmCellLocation.class.getMethod("getLteTac");
		} catch (NoSuchMethodException e) {
			try {
				tacMethod = GsmCellLocation.class.getMethod("getTac");
			} catch (NoSuchMethodException e2) {
				tacMethod = null;
			}
		}
		
		try {
			// Three names are tried in order: getLteCid, then getLteCellId, then getTid.
			cidMethod = GsmCellLocation.class.getMethod("getLteCid");
		} catch (NoSuchMethodException e) {
			try {
				cidMethod = GsmCellLocation.class.getMethod("getLteCellId");
			} catch (NoSuchMethodException e2) {
				try {
					cidMethod  = GsmCellLocation.class.getMethod("getTid");
				} catch (NoSuchMethodException e3) {
					cidMethod = null;
				}
			}
		}
		
		
		try {
			pciMethod = GsmCellLocation.class.getMethod("getLtePci");
		} catch (NoSuchMethodException e2) {
			pciMethod = null;
		}
		
		try {
			rsrpMethod = SignalStrength.class.getMethod("getLteRsrp");
		} catch (NoSuchMethodException e2) {
			rsrpMethod = null;
		}
		
		try {
			rsrqMethod = SignalStrength.class.getMethod("getLteRsrq");
		} catch (NoSuchMethodException e2) {
			rsrqMethod = null;
		}
		
		
		try {
			rssnrMethod = SignalStrength.class.getMethod("getLteRssnr");
		} catch (NoSuchMethodException e) {
			rssnrMethod = null;
		}
		
		if (signalListener == null) {
			signalListener = new SignalStrengthListener(this);
		}
		
		if (cellLocationListener == null) {
			cellLocationListener = new CellLocationListener(this);
		}
		
	
		// Below API 17 this listener stays null, which setListening checks before clearing it.
		if(cellInfoListener == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {  
			cellInfoListener = new CellInfoListener(this);
		} 
		
		IntentFilter filter = new IntentFilter();
	    filter.addAction(Intent.ACTION_SCREEN_OFF);
	    filter.addAction(Intent.ACTION_SCREEN_ON);
	    filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
	    
	    registerReceiver(receiver, filter);

		// Subscribing before the seeding below means later changes are delivered as well as the
		// current state.
		setListening(true);
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Calling the listeners directly with current values fills the cell data at once
			// instead of waiting for the first change callback.
			if(telephonyManager.getAllCellInfo() != null) {
				cellInfoListener.onCellInfoChanged(telephonyManager.getAllCellInfo());
			}
		}
		
		if (telephonyManager.getCellLocation() != null) {
			cellLocationListener.onCellLocationChanged(telephonyManager.getCellLocation());
		}
		
		// Issues the same subscriptions again after the seeding calls have run.
		setListening(true);
		
	}
		
	@Override
	public void onDestroy() {
		// Must run before the listeners are nulled, since setListening passes those references to
		// listen.
		setListening(false);
		signalListener = null;
		cellLocationListener = null;
		cellInfoListener = null;
		
		unregisterReceiver(receiver);
		receiver = null;
	}
	
	@Override
	public int onStartCommand (Intent intent, int flags, int startId) {
		// The base implementation picks the restart mode; the incoming flags are replaced by the
		// START_STICKY constant before the call.
		return super.onStartCommand(intent, START_STICKY, startId);
	}

}
