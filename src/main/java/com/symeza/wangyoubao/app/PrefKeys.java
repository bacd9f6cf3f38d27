/*
 * String keys for shared preferences, reached through static getters. The first six getters return
 * literal strings. All the others read final fields of a singleton that getInstance creates on
 * first use. Where both forms exist for the same name, as with username, passwd, depart, login_id,
 * menu_id and SubToken, the literal and the field must hold the same text or the two ways of
 * reading the key will disagree. ScreenStateReceiver uses the isoff and loginname keys.
 */
package com.symeza.wangyoubao.app;

public final class PrefKeys {
	
	/**
	 * Created lazily by getInstance. The constructor is public, so other instances can exist; they
	 * hold the same constant values.
	 */
	private static PrefKeys instance = null;
	
	/**
	 * Returns the same text as the username field below; a change to one must be copied to the
	 * other.
	 */
	public static String getUsernameKey() {

		return "username";
	}

	public static String getPasswordKey() {

		return "passwd";
	}

	public static String getDepartKey() {

		return "depart";
	}

	public static String getLoginIdKey() {

		return "login_id";
	}

	public static String getMenuIdKey() {

		return "menu_id";
	}

	public static String getSubTokenKey() {

		return "SubToken";
	}

	/**
	 * Synchronized, so two threads making the first call still share one instance.
	 */
	public synchronized static PrefKeys getInstance() {
		if (instance == null) {
			instance = new PrefKeys();
		}
		return instance;
	}
	
	/**
	 * Constant key values, read only through the static getters that follow.
	 */
	private final String subToken = "SubToken";
	private final String loginId = "login_id";
	private final String loginName = "loginname";
	private final String password = "passwd";
	private final String menuId = "menu_id";
	private final String phone = "phone";
	private final String username = "username";
	private final String depart = "depart";
	private final String wifiSet = "wifiSet";
	private final String timeSet = "timeSet";
	private final String timeStart = "timeStart";
	private final String timeEnd = "timeEnd";
	private final String model = "model";
	private final String release = "release";
	private final String imei = "imei";
	private final String imsi = "imsi";
	private final String isOff = "isoff";
	private final String lonGps = "lonGps";
	private final String latGps = "latGps";
	private final String typeGps = "typeGps";
	private final String locks = "locks";
	private final String gcsj = "gcsj";
	private final String signGis = "signgis";
	private final String building = "building";
	private final String updateGcxj = "update_gcxj";
	private final String testCgi = "test_cgi";
	private final String testRsrp = "test_rsrp";
	private final String testSinr = "test_sinr";
	private final String gcxjCamera = "gcxj_camera";
	private final String gcxjValue = "gcxj_value";
	private final String cameraRruid = "camera_rruid";
	
	public PrefKeys(){}
	
	/**
	 * Every getter from here on goes through getInstance, so the first call to any of them creates
	 * the singleton.
	 */
	public static String getCameraRruidKey() {
		return getInstance().cameraRruid;
	}

	public static String getGcxjCameraKey() {
		return getInstance().gcxjCamera;
	}

	public static String getGcxjValueKey() {
		return getInstance().gcxjValue;
	}

	public static String getTestCgiKey() {
		return getInstance().testCgi;
	}

	public static String getTestRsrpKey() {
		return getInstance().testRsrp;
	}

	public static String getTestSinrKey() {
		return getInstance().testSinr;
	}

	public static String getUpdateGcxjKey() {
		return getInstance().updateGcxj;
	}

	public static String getBuildingKey() {
		return getInstance().building;
	}

	/**
	 * ScreenStateReceiver stores 0 under this key on screen on, 1 on screen off and 2 on an
	 * airplane-mode change.
	 */
	public static String getIsOffKey() {
		return getInstance().isOff;
	}

	public static String getSignGisKey() {
		return getInstance().signGis;
	}

	public static String getGcsjKey() {
		return getInstance().gcsj;
	}

	public static String getLocksKey() {
		return getInstance().locks;
	}

	public static String getLonGpsKey() {
		return getInstance().lonGps;
	}

	public static String getLatGpsKey() {
		return getInstance().latGps;
	}

	public static String getTypeGpsKey() {
		return getInstance().typeGps;
	}

	public static String getImeiKey() {
		return getInstance().imei;
	}

	public static String getImsiKey() {
		return getInstance().imsi;
	}

	public static String getModelKey() {
		return getInstance().model;
	}

	public static String getReleaseKey() {
		return getInstance().release;
	}

	public static String getWifiSetKey() {
		return getInstance().wifiSet;
	}

	public static String getTimeSetKey() {
		return getInstance().timeSet;
	}

	public static String getTimeStartKey() {
		return getInstance().timeStart;
	}

	public static String getTimeEndKey() {
		return getInstance().timeEnd;
	}

	public static String getPhoneKey() {
		return getInstance().phone;
	}
	
	/**
	 * ScreenStateReceiver starts the GPS and cell-info services only when a non-empty value is
	 * stored under this key.
	 */
	public static String getLoginNameKey(){
		return getInstance().loginName;
	}
}
