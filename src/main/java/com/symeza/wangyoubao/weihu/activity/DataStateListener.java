/*
 * Turns data connection state and network type codes into labels and writes them to the activity's
 * dataStateText and networkTypeText. Both texts are set in the same callback, so they always
 * change together. Unknown codes are kept visible rather than hidden.
 */
package com.symeza.wangyoubao.weihu.activity;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.TextView;

/**
 * 数据连接状态和网络类型监听
 */
final class DataStateListener extends PhoneStateListener {
	final CellInfoActivity cellInfoActivity;
	
	DataStateListener(CellInfoActivity cellInfoActivity) {
		this.cellInfoActivity = cellInfoActivity;
	}
	
	@Override
	public final void onDataConnectionStateChanged(int state, int networkType) {
		String state2 = "";
		switch (state) {
		case TelephonyManager.DATA_CONNECTING:
			state2 = "CONNECTING";
			break;
		case TelephonyManager.DATA_CONNECTED:
			state2 = "CONNECTED";
			break;
		case TelephonyManager.DATA_SUSPENDED:
			state2 = "SUSPENDED";
			break;
		case TelephonyManager.DATA_DISCONNECTED:
		// Any unlisted state code falls through to DISCONNECTED along with DISCONNECTED itself.
		default:
			state2 = "DISCONNECTED";
			break;
		}

		String networkType2 = "";
		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
			networkType2 = "GPRS";
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			networkType2 = "EDGE";
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			networkType2 = "UMTS";// 3g
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			networkType2 = "HSDPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			networkType2 = "HSUPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			networkType2 = "HSPA";
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			networkType2 = "CDMA";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			networkType2 = "EVDO_0";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			networkType2 = "EVDO_A";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			networkType2 = "EVDO_B";
			break;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			networkType2 = "1xRTT";
			break;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			networkType2 = "EHRPD";
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			networkType2 = "IDEN";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			networkType2 = "HSPAP";
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			networkType2 = "LTE";
			break;
		// TD-SCDMA
		case 17:
			networkType2 = "TD";
			break;
		default:
			// Unlisted types keep their number visible, e.g. a type code of 20 shows UNKNOWN(20).
			networkType2 = "UNKNOWN(" + networkType + ")";
			break;
		}

		TextView textView = cellInfoActivity.dataStateText;
		StringBuilder builder = new StringBuilder();
		textView.setText(builder.append("数据状态:")
				.append(state2).toString());
		// A fresh builder is used so the network text does not begin with the state text.
		textView = cellInfoActivity.networkTypeText;
		builder = new StringBuilder();
		textView.setText(builder.append("网络类型:")
				.append(networkType2).toString());
	}
}
