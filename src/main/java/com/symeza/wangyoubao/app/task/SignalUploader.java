package com.symeza.wangyoubao.app.task;

import android.content.Context;
import android.util.Log;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.bean.Signal;
import com.symeza.wangyoubao.app.bean.UserLogin;
import com.symeza.wangyoubao.app.config.HttpPostUtil;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.app.respon.BaseRespon;
import com.symeza.wangyoubao.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class SignalUploader  implements Runnable {
	private final int sizeLimit = 500;
	private Context context;

	public SignalUploader(Context context) {
		this.context = context;
	}

	private static Object getJsonField(String json, String field) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			Object fieldvalue = jsonObject.get(field);
			return fieldvalue;
		} catch (JSONException e) {
			return false;
		}
	}

	private void uploadSignals(UserLogin userLogin, ArrayList<Signal> signals) {
		String posi;
		StringBuffer sb = new StringBuffer();
		Signal signal0 = signals.get(0);
		sb = sb.append(userLogin.getUserId());
		sb = sb.append(",");
		sb = sb.append(userLogin.getImei());
		sb = sb.append(",");
		sb = sb.append(userLogin.getImsi());
		sb = sb.append(",");
		sb = sb.append(userLogin.getModel());
		sb = sb.append(",");
		sb = sb.append(userLogin.getRelease());
		sb = sb.append(",");
		sb = sb.append("460,00,");
		sb = sb.append(userLogin.getPhone());
		sb = sb.append("@");
		for (int j = 0; j < signals.size(); j++) {
			if (j != 0)
				sb = sb.append("|");
			Signal signal = signals.get(j);
			sb = sb.append(signal.getTime());
			sb = sb.append(",");
			sb = sb.append(signal.getLongitude());
			sb = sb.append(",");
			sb = sb.append(signal.getLatitude());
			sb = sb.append(",");
			sb = sb.append(signal.getNetType());
			sb = sb.append(",");
			sb = sb.append(signal.getLac());
			sb = sb.append(",");
			sb = sb.append(signal.getCellId());
			sb = sb.append(",");
			sb = sb.append(signal.getSignalStrength());
			sb = sb.append(",");
			sb = sb.append(signal.getSignalQuality());
			sb = sb.append(",");
			sb = sb.append(signal.getPci());
			sb = sb.append(",");
			sb = sb.append(signal.getFrequency());
			sb = sb.append(",");
			sb = sb.append(signal.getRsrp());
			sb = sb.append(",");
			sb = sb.append(signal.getRsrq());
			sb = sb.append(",");
			sb = sb.append(signal.getSinr());
			sb = sb.append(",");
			sb = sb.append(signal.getSpeed());
			sb = sb.append(",");
			sb = sb.append(signal.getAddress());
			sb = sb.append(",");
			sb = sb.append(signal.getCity());
			sb = sb.append(",");
			sb = sb.append(signal.getDistrict());
			sb = sb.append(",");
			sb = sb.append(signal.getId());
			sb = sb.append(",");
			sb = sb.append(signal.getUserId());
		}
		posi = sb.toString();
		List<NameValuePair> nvParams = new ArrayList<NameValuePair>();
		nvParams.add(new BasicNameValuePair("datas", posi));
		String response_str = HttpPostUtil
				.getInstance()
				.httpPost(
						context.getString(R.string.URL)
								+ context.getString(R.string.URL_SIGNA),
						nvParams);
		if (response_str != null && response_str.length() > 0) {
			System.out.println("返回：" + response_str);
			BaseRespon resp;
			Object isnull = getJsonField(response_str, "rs");
			if (!((boolean) isnull))
				resp = null;
			else {
				resp = JsonParser.getInstance().fromJson2(response_str,
						BaseRespon.class);
			}
			if (resp != null && resp.isRs()) {
				// uploaded signals are removed from the local store
				for (int j = 0; j < signals.size(); j++) {
					DatabaseManager.getInstance().deleteObject(context,
							signals.get(j));
				}
			}
		}
	}

	@Override
	public final void run() {
		ArrayList<UserLogin> userLogins = DatabaseManager.getInstance()
				.getAllUserLogins(context);
		if (userLogins == null || userLogins.size() <= 0)
			return;

		while (true) {
			synchronized (PrefKeys.getInstance()
					.getLocksKey()) {
				long size = DatabaseManager.getInstance().countSignals(context);
				Log.i("signal", "size:" + size);
				// keep uploading only while enough signals are stored
				if (size >= sizeLimit) {
					for (int i = 0; i < userLogins.size(); i++) {
						ArrayList<Signal> signals = DatabaseManager
								.getInstance().getUnsentSignals(context,
										userLogins.get(i).getUserId());
						if (signals == null || signals.size() <= 0)
							continue;
						uploadSignals(userLogins.get(i), signals);
					}
				} else {
					return;
				}
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {

				}
			}
		}
	}
}
