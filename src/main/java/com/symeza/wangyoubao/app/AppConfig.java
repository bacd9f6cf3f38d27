package com.symeza.wangyoubao.app;

import android.content.Context;

/**
 * 应用运行信息（LoadingActivity 启动时填写：终端、屏幕、传感器、相机、版本）
 */
public final class AppConfig {
	/** 应用包名，也是 GPS 广播 action 的前缀 */
	public static String packageName = "com.symeza.wangyoubao";
	/** 本地 LiteOrm 数据库名 */
	public static String DB_NAME = "wyb.db";

	public static Context appContext;

	public static String androidId;
	public static String deviceId = "Unkonw";
	public static String imsi;
	public static String imei;
	public static String osVersion;
	public static String phoneModel;
	public static int sdkInt;

	public static int screenWidth;
	public static int screenHeight;

	public static int gpsProviderState;
	public static boolean gpsEnabled;
	public static boolean hasOrientationSensor;

	public static int maxZoom;
	public static boolean hasCamera;
	public static boolean hasFlash;

	public static String versionName = "Unkonw";
	public static int versionCode;
}
