/*
 * Broadcast receiver that writes the longitude and latitude from a received LocationBean into the
 * activity's signature text. It does so only when the fix came from the GPS or network provider;
 * other providers leave the text unchanged.
 */
package com.symeza.wangyoubao.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.symeza.wangyoubao.util.gps.LocationBean;

final class LocationReceiver extends BroadcastReceiver
{
 final SignaturePadActivity activity;

 LocationReceiver ( SignaturePadActivity activity )
 {
  this.activity = activity;
 }

 @Override
 public final void onReceive ( Context context , Intent intent )
 {
  
  // The intent must carry a LocationBean under "location" with a non-null Provider.
  LocationBean locationBean = ( LocationBean ) intent.getSerializableExtra ( "location" );
  
  if ( locationBean.Provider.equals ( LocationManager.GPS_PROVIDER ) || locationBean.Provider.equals ( LocationManager.NETWORK_PROVIDER ) )
  {
   
   activity.signatureText.setText ( "经度:" + locationBean.Longitude + "\n纬度:" + locationBean.Latitude );
  }
 }
}
