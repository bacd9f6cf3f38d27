package com.symeza.wangyoubao.util.update;

import android.content.Context;
import android.util.Log;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.config.HttpGetUtil;

import org.json.JSONObject;

/**
 * 检查更新: asks the server (string URL_UPDATE followed by the package name) for the newest
 * release of a package. The reply is {"rs":true,"datas":{"id","version","versionCode","url"}}.
 * Runs on the caller's thread, so it must not be the main one.
 */
public class UpdateChecker {

	private final Context context;
	/** True once the server named a release newer than the installed one. */
	boolean hasUpdate;
	int softwareId;
	String version;
	String url;

	public UpdateChecker(Context context) {
		this.context = context;
	}

	public void checkUpdate(String packageName, UpdateCallback callback) {
		hasUpdate = false;
		try {
			JSONObject json = new JSONObject(HttpGetUtil.getInstance().httpGet(
					context.getString(R.string.URL) + context.getString(R.string.URL_UPDATE) + packageName));
			if (json.optBoolean("rs")) {
				JSONObject datas = json.getJSONObject("datas");
				int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
				softwareId = datas.getInt("id");
				version = datas.getString("version");
				url = datas.getString("url");
				hasUpdate = datas.getInt("versionCode") > installed;
			}
		} catch (Exception e) {
			Log.e("UpdateChecker", "update check failed", e);
		}
		callback.onFinished();
	}
}
