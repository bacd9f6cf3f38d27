/*
 * Reports which location providers are on, opens the system location settings, and converts
 * coordinates between map datums. Both conversion methods end by subtracting the shift that
 * offsetCoordinate adds at the same point. Outside offsetCoordinate's longitude/latitude box that
 * shift is zero. Results come back as new HashMaps keyed "lon" and "lat".
 */
package com.symeza.wangyoubao.util.gps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

public final class GpsHelper {

	// 获取Location Provider
	public static int getProviderState(Context context) {
		// Return codes work like bit flags: GPS adds 1 and network adds 2. So both on gives 3 and
		// neither gives 0, which isGpsEnabled relies on.
		LocationManager alm = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		boolean gpsEnabled     = alm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean networkEnabled = alm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if (gpsEnabled==true && networkEnabled==false){
			return 1; // Only GPS enabled
		}else if (gpsEnabled==false && networkEnabled==true){
			return 2; // Only Network enabled
		}else if (gpsEnabled==true && networkEnabled==true){
			return 3; // GPS and Network enabled
		}else{
			return 0;
		}
	}

	// 判断GPS定位是否开启
	public static boolean isGpsEnabled(Context context) {
		int providerType = getProviderState(context);
		return (providerType == 1 || providerType == 3);
	}

	// 跳转至定位设置界面
	public static void openLocationSettings(Activity activity) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// Request code 0 is what the calling activity's onActivityResult receives when the
		// settings screen closes.
		activity.startActivityForResult(intent, 0);
	}

	//百度的BD-09坐标转换成GCJ-02坐标后再做纠偏
	public static Map<String, Double> bd09ToGcj02(double lon, double lat) { 
		Map<String, Double> gps = new HashMap<String, Double>();
		// The inputs are shifted by small constants. Then a small sine or cosine term is taken off
		// the polar radius and angle before converting back to Cartesian values.
		double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
		double x = lat - 0.0065; 
		double y = lon - 0.006; 
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi); 
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi); 
		double gcjLon = z * Math.cos(theta); 
		double gcjLat = z * Math.sin(theta); 
		// The shift is measured at the GCJ-02 point and reflected back. If offsetCoordinate moves
		// lon 116.000 to 116.006, the result is 115.994.
		double fixLon = gcjLon - (offsetCoordinate(gcjLon, gcjLat).get("lon") - gcjLon);
		double fixLat = gcjLat - (offsetCoordinate(gcjLon, gcjLat).get("lat") - gcjLat);
		gps.put("lon", fixLon);
		gps.put("lat", fixLat);
		return gps; 
	} 
	
	//GCJ-02 坐标转成WGS84坐标 
	public static Map<String, Double> gcjToWgs84(double gcjLon, double gcjLat) {
		Map<String, Double> gps = new HashMap<String, Double>(); 
		// This is a single-step inverse: the shift is evaluated at the GCJ-02 point rather than at
		// the unknown original point.
		double fixLon = gcjLon - (offsetCoordinate(gcjLon, gcjLat).get("lon") - gcjLon);
		double fixLat = gcjLat - (offsetCoordinate(gcjLon, gcjLat).get("lat") - gcjLat);
		gps.put("lon", fixLon);
		gps.put("lat", fixLat);
		return gps; 
	}
	 
	/**
	 * Returns the shifted point, meaning input plus shift, not the shift alone, so callers
	 * subtract the input back out.
	 */
	private static Map<String, Double> offsetCoordinate(double lon, double lat) {
		HashMap<String, Double> offset = new HashMap<String, Double>();
		//不在中国(大陆)境内坐标不变
		if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
			offset.put("lon", lon);
			offset.put("lat", lat);
		}else{
			double a = 6378245.0;
			double ee = 0.00669342162296594323;
			double pi = 3.14159265358979324;
			// The polynomials below work relative to longitude 105 and latitude 35. They mix
			// quadratic and square-root terms with sine waves of several periods.
			double x = lon - 105.0; 
			double y = lat - 35.0; 
			//经度偏移
			double fixedLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * java.lang.Math.sqrt(java.lang.Math.abs(x));
			fixedLon += (20.0 * java.lang.Math.sin(6.0 * x * pi) + 20.0 * java.lang.Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
			fixedLon += (20.0 * java.lang.Math.sin(x * pi) + 40.0 * java.lang.Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
			fixedLon += (150.0 * java.lang.Math.sin(x / 12.0 * pi) + 300.0 * java.lang.Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
			//纬度偏移
			double fixedLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * java.lang.Math.sqrt(java.lang.Math.abs(x));
			fixedLat += (20.0 * java.lang.Math.sin(6.0 * x * pi) + 20.0 * java.lang.Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
			fixedLat += (20.0 * java.lang.Math.sin(y * pi) + 40.0 * java.lang.Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
			fixedLat += (160.0 * java.lang.Math.sin(y / 12.0 * pi) + 320 * java.lang.Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
			//偏移过后的横纵坐标
			double radLat = lat / 180.0 * pi;
			double magic = java.lang.Math.sin(radLat);
			magic = 1 - ee * magic * magic;
			double sqrtMagic = java.lang.Math.sqrt(magic);
			// Scales both polynomial values into degrees using latitude-dependent divisors built
			// from a and ee. The longitude divisor shrinks with cos(radLat), so its shift grows at
			// higher latitudes.
			fixedLon = (fixedLon * 180.0) / ((a / sqrtMagic) * java.lang.Math.cos(radLat) * pi);
			fixedLat = (fixedLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
			offset.put("lon", lon + fixedLon);
			offset.put("lat", lat + fixedLat);
		}
		return offset;
	}
	 
}
