/*
 * Runs one-time and start-up initialisation on a background thread. It deletes .db files in the
 * database directory and stores the device model, release, IMEI and IMSI on first run, creating
 * the storage directories at the same time. It imports city codes, seeds colour settings and
 * refreshes Gcxj data, each step gated by its own boolean preference. It then posts each error
 * record returned by getErrorInfos(…, false) to the error URL. Every step shares one try, so the
 * first exception silently ends the rest of the run.
 */
package com.symeza.wangyoubao.app.task;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.bean.ColorInfo;
import com.symeza.wangyoubao.app.bean.ErrorInfo;
import com.symeza.wangyoubao.app.config.HttpPostUtil;
import com.symeza.wangyoubao.app.config.StoragePaths;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.app.respon.BaseRespon;
import com.symeza.wangyoubao.util.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 删除旧库，初始化终端信息，创建地市，创建各模块路径目录，初始化各种推送颜色，上传未上传的错误信息
 */
public final class InitThread extends Thread {

	/**
	 * Buffer reused by initColors and the "isCreadColors" step; it is cleared before the second
	 * use so the first step's entries are not saved twice.
	 */
	private ArrayList<ColorInfo> colorList = new ArrayList<ColorInfo>();
	/**
	 * One ColorInfo is made per entry, so each addColors call adds 8 records.
	 */
	private int[] colorValues = new int[] { -12196352, -234825802, -16758343, -219092224, -219118848, -219134464, -219152204, -234881024 };
	private ColorInfo ct;

	@Override
	public final void run() {
		try {
			// 删除旧版本库
			File dbDir = new File(StoragePaths.getInstance().getRootPath() + StoragePaths.getInstance().getDbDirName());
			if (dbDir.exists() && dbDir.isDirectory()) {
				for (File dbFile : dbDir.listFiles()) {
					if (dbFile.getName().endsWith(".db")) {
						dbFile.delete();
					}
				}
			}
			// 初始化终端信息
			if (SharedPreHandler.getShared(AppConfig.appContext).getStringShared(PrefKeys.getInstance().getModelKey(), "").isEmpty()) {
				SharedPreHandler.getShared(AppConfig.appContext).setStrShared(PrefKeys.getInstance().getModelKey(), Build.MODEL);
				SharedPreHandler.getShared(AppConfig.appContext).setStrShared(PrefKeys.getInstance().getReleaseKey(), Build.VERSION.RELEASE);
				TelephonyManager telephone = (TelephonyManager) AppConfig.appContext.getSystemService(Context.TELEPHONY_SERVICE);
				try {
					// A SecurityException is ignored, leaving the IMEI and IMSI unset; the model
					// and release are already stored, so this branch is not run again.
					SharedPreHandler.getShared(AppConfig.appContext).setStrShared(PrefKeys.getInstance().getImeiKey(), telephone.getDeviceId());
					SharedPreHandler.getShared(AppConfig.appContext).setStrShared(PrefKeys.getInstance().getImsiKey(), telephone.getSubscriberId());
				} catch (SecurityException e) {
				}
				// 创建各模块目录
				StoragePaths.getInstance().createDirectories();
			}
			// 初始化地市
			if (!SharedPreHandler.getShared(AppConfig.appContext).getBooleanShared("isCreadCity", false)) {
				DatabaseManager.getInstance().importCityCodes(AppConfig.appContext.getApplicationContext());
			}

			// 初始化颜色
			if (!SharedPreHandler.getShared(AppConfig.appContext).getBooleanShared("isCreadColor", false)) {
				initColors();
				SharedPreHandler.getShared(AppConfig.appContext).setBooleanShared("isCreadColor", true);
			}

			// 初始化颜色
			if (!SharedPreHandler.getShared(AppConfig.appContext).getBooleanShared("isCreadColors", false)) {
				// Colours are re-added only when deleteInvalidColors returns true, but the flag is
				// set either way, so the step runs once.
				boolean is = DatabaseManager.getInstance().deleteInvalidColors(AppConfig.appContext);
				if (is) {
					colorList.clear();
					// Re-creates only the group with colour type 0 and fz type 1, at positions 11
					// to 18.
					addColors(0, 1, 11);
					for (int i = 0; i < colorList.size(); i++) {
						DatabaseManager.getInstance().saveObject(AppConfig.appContext, colorList.get(i));
					}
				}
				SharedPreHandler.getShared(AppConfig.appContext).setBooleanShared("isCreadColors", true);
			}

			// 按版本刷新 Gcxj 数据
			if (!SharedPreHandler.getShared(AppConfig.appContext).getBooleanShared("versionGcxj", false)) {
				DatabaseManager.getInstance().refreshGcxjInfos(AppConfig.appContext);
				SharedPreHandler.getShared(AppConfig.appContext).setBooleanShared("versionGcxj", true);
			}

			// 上传错误信息
			uploadErrors();
		} catch (Exception e) {
		}
	}

	/**
	 * Saves six groups of 8 (48 records): colour types 0, 1 and 2, each with fz type 0 at
	 * positions 1 to 8 and fz type 1 at positions 11 to 18.
	 */
	private void initColors() {
		addColors(0, 0, 1);
		addColors(0, 1, 11);
		addColors(1, 0, 1);
		addColors(1, 1, 11);
		addColors(2, 0, 1);
		addColors(2, 1, 11);
		for (int i = 0; i < colorList.size(); i++) {
			DatabaseManager.getInstance().saveObject(AppConfig.appContext, colorList.get(i));
		}
	}

	/**
	 * For type 0 the key is -20 - 20 * i, giving -20 down to -160. Otherwise the key is 22 for the
	 * first entry, -20 for the last and 20 - 5 * i in between (15, 10 … -10). Position is i +
	 * index, and only the first 6 entries are marked selected.
	 */
	private void addColors(int colorType, int type, int index) {
		for (int i = 0; i < colorValues.length; i++) {
			ct = new ColorInfo();
			if (type == 0) {
				ct.setColorKey(-20 - 20 * i);
			} else {
				if (i == 0) {
					ct.setColorKey(22);
				} else if (i == colorValues.length - 1) {
					ct.setColorKey(-20);
				} else {
					ct.setColorKey(20 - 5 * i);
				}
			}
			ct.setColorValue(colorValues[i]);
			ct.setPosition(i + index);
			if (i < colorValues.length - 2) {
				ct.setSelect(true);
			}
			ct.setType(colorType);
			ct.setTypeFz(type);
			colorList.add(ct);
		}
	}

	/**
	 * @des 获取JSON某值
	 */
	private static Object getJsonValue(final String result, String name) {
		// Returns false when the text is not JSON or has no such key, because JSONObject.get
		// throws JSONException when the key is missing; the caller casts the result to Boolean.
		Object resObj = false;
		try {
			JSONObject jsonObject = new JSONObject(result);
			resObj = jsonObject.get(name);
		} catch (JSONException e) {
		}
		return resObj;
	}

	/**
	 * @des 上传未上传的错误信息
	 */
	private static void uploadErrors() {
		// Each error is sent in its own request; a record is marked state 1 only when the reply
		// has rs true both in the raw JSON and in the parsed BaseRespon, otherwise it is left for
		// the next run.
		ArrayList<ErrorInfo> errorInfos = DatabaseManager.getInstance().getErrorInfos(AppConfig.appContext, false);
		if (errorInfos != null && errorInfos.size() > 0) {
			for (int i = 0; i < errorInfos.size(); i++) {
				ErrorInfo eror = errorInfos.get(i);
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// 添加版本信息
				String editionId = eror.getVersioninfo();
				params.add(new BasicNameValuePair("edition_id", editionId));
				// 添加手机信息
				String mobileInfo = eror.getMoble();
				params.add(new BasicNameValuePair("mobile_info", mobileInfo));
				// 添加错误信息
				String errorInfo = eror.getErrors();
				params.add(new BasicNameValuePair("error_infos", errorInfo));
				// 添加用户ID
				String userId = "0";
				// user_id is "0" unless a login id is stored.
				if (!SharedPreHandler.getShared(AppConfig.appContext).getStringShared(PrefKeys.getInstance().getLoginIdKey(), "").isEmpty()) {
					userId = SharedPreHandler.getShared(AppConfig.appContext).getStringShared(PrefKeys.getInstance().getLoginIdKey(), "0");
				}
				params.add(new BasicNameValuePair("user_id", userId));

				// 访问网络
				HttpPostUtil post = HttpPostUtil.getInstance();
				String resp = post.httpPost(AppConfig.appContext.getString(R.string.URL) + AppConfig.appContext.getString(R.string.URL_ERROR), params);
				System.out.println("error返回:" + resp);
				// 判断变更ERROR表中状态
				BaseRespon plan = null;
				if (resp != null && resp.length() > 0) {
					// A non-Boolean "rs" value makes this cast throw, which ends the loop in run's
					// silent catch.
					if ((Boolean) getJsonValue(resp, "rs")) {
						plan = JsonParser.getInstance().fromJson2(resp, BaseRespon.class);
					}
					if (plan != null && plan.isRs()) {
						eror.setState(1);
						DatabaseManager.getInstance().updateObject(AppConfig.appContext, eror);
					}
				}
			}
		}
	}
}
