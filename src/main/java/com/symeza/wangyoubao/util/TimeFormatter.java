/*
 * Singleton that formats the current time in four fixed patterns. Each SimpleDateFormat is created
 * the first time its method runs and is reused afterwards.
 */
package com.symeza.wangyoubao.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

/**
 * 时间操作工具类
 * 
 */
@SuppressLint("SimpleDateFormat")
public final class TimeFormatter {
	private static TimeFormatter instance = null;
	private SimpleDateFormat compactFormat = null;
	private SimpleDateFormat stampFormat = null;
	private SimpleDateFormat millisFormat = null;
	private SimpleDateFormat dateTimeFormat = null;

	public static synchronized TimeFormatter getInstance() {
		if (instance == null) {
			instance = new TimeFormatter();
		}

		return instance;
	}

	/**
	 * 
	 * 获取当天时间
	 */
	public final String formatCompactTime() {
		if (this.compactFormat == null) {
			// Month, day, hour, minute, second and millisecond give 13 digits with no separators
			// and no year.
			this.compactFormat = new SimpleDateFormat("MMddHHmmssSSS");
		}

		return this.compactFormat.format(Long.valueOf(System.currentTimeMillis()));
	}

	/**
	 * 
	 * 获取时间
	 */
	public final String formatFileStamp() {
		if (this.stampFormat == null) {
			// Adds a four-digit year to the compact layout, making 17 digits.
			this.stampFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		}

		return this.stampFormat.format(Long.valueOf(System.currentTimeMillis()));
	}

	/**
	 * 
	 * 获取时间
	 */
	public final String formatMillisTime() {
		if (this.millisFormat == null) {
			// Milliseconds follow the seconds after a colon.
			this.millisFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
		}

		return this.millisFormat.format(Long.valueOf(System.currentTimeMillis()));
	}

	/**
	 * 
	 * 获取时间
	 */
	public final String formatDateTime() {
		if (this.dateTimeFormat == null) {
			// Same as the millisecond format but ending at seconds.
			this.dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}

		return this.dateTimeFormat.format(Long.valueOf(System.currentTimeMillis()));
	}
}
