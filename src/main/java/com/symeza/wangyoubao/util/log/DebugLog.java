package com.symeza.wangyoubao.util.log;

import android.util.Log;

/**
 * 调试日志
 */
public final class DebugLog {

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
