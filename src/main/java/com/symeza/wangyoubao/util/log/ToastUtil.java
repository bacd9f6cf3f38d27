package com.symeza.wangyoubao.util.log;

import android.widget.Toast;

import com.symeza.wangyoubao.app.AppConfig;

/**
 * 无需 Context 的提示（用应用的 Context）
 */
public final class ToastUtil {

	public static void show(String msg) {
		Toast.makeText(AppConfig.appContext, msg, Toast.LENGTH_SHORT).show();
	}
}
