/*
 * Static helpers that format epoch-millisecond times with SimpleDateFormat. A new formatter is
 * built on every call, so calls share no formatter state.
 */
package com.symeza.wangyoubao.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

/**
 * 时间工具类
 * 
 */
@SuppressLint("SimpleDateFormat")
public final class DateUtils {
	static long lastTimestamp = 0;

	public static String formatClock(long time) {
		return new SimpleDateFormat("HH:mm:ss").format(time);
	}

	public static String formatWithPattern(long time, String pattern) {
		return new SimpleDateFormat(pattern).format(time);
	}

	public static String formatChineseDateTime(long time) {
		// E adds the weekday name in the device's default locale.
		return new SimpleDateFormat("yyyy年MM月dd日 E HH时mm分ss秒").format(time);
	}
}
