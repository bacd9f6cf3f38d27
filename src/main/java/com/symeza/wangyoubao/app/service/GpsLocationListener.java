/*
 * Receives location fixes from the Baidu location client and publishes each one three ways: it
 * stores the rounded longitude, latitude and provider in shared preferences, overwrites the fields
 * of the static BDGPSService.currentLocation, and broadcasts that same object under the key
 * "location" with an action built from the package name plus ".GPSInfoService".
 */
package com.symeza.wangyoubao.app.service;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.util.SharedPreHandler;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.util.gps.GpsHelper;

import java.math.BigDecimal;
import java.util.Map;

public final class GpsLocationListener implements BDLocationListener {
	final BDGPSService service;
	public GpsLocationListener(BDGPSService service) {
		this.service = service;
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
			 // Longitude is passed first and latitude second; the returned map must contain "lat"
			 // and "lon" keys, whose values are unboxed below.
			 Map<String,Double> locationLatLon = GpsHelper.gcjToWgs84(location.getLongitude(),location. getLatitude()); 
			 double latitude = locationLatLon.get("lat");
			 double longitude = locationLatLon.get("lon");
			 		  
			 BigDecimal locationLatitude = new BigDecimal(latitude);  
			 BigDecimal locationLongitude= new BigDecimal(longitude);
			 // Rounds half-up to six decimals, about a tenth of a metre of latitude; for example
			 // 116.3974567 becomes 116.397457.
			 latitude=locationLatitude.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue(); 
			 longitude=locationLongitude.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue(); 
			 if (location.getLocType()==BDLocation.TypeGpsLocation) {
				 BDGPSService.currentLocation.Provider="gps";				
			  }else if(location.getLocType()==BDLocation.TypeNetWorkLocation){
				  BDGPSService.currentLocation.Provider ="network";
			  }else{
				  // Any other fix type is recorded as the literal text "null", not a null
				  // reference.
				  BDGPSService.currentLocation.Provider="null";
			  }
             SharedPreHandler.getShared(service).setStrShared(
            		 PrefKeys.getInstance().getLonGpsKey(), String.valueOf(longitude));
             SharedPreHandler.getShared(service).setStrShared(
            		 PrefKeys.getInstance().getLatGpsKey(), String.valueOf(latitude));
             SharedPreHandler.getShared(service).setStrShared(
            		 PrefKeys.getInstance().getTypeGpsKey(),BDGPSService.currentLocation.Provider);
			 BDGPSService.currentLocation.Latitude = latitude;
			 BDGPSService.currentLocation.Longitude = longitude;
			 BDGPSService.currentLocation.Accuracy = location.getRadius();
			 BDGPSService.currentLocation.Altitude =location.getAltitude();
			 // The broadcast carries the shared static object, so receivers see the values
			 // assigned just above.
			 Intent intent = new Intent(new StringBuilder(String.valueOf(AppConfig.packageName)) 
			               .append(".GPSInfoService").toString());
			 Bundle bundle = new Bundle();
			 bundle.putSerializable("location",BDGPSService.currentLocation); 
			 intent.putExtras(bundle);
			 service.sendBroadcast(intent);
		
	}
}
