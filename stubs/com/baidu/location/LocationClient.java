// Stand-in for the Baidu location SDK class LocationClient: once started, it hands each fix of Android's
// GPS and network providers to the registered listeners, on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final LocationManager manager;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private LocationListener updates;

	public LocationClient(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	// A running client asks again with the new interval.
	public void setLocOption(LocationClientOption option) {
		this.option = option;
		if (updates != null) {
			stop();
			start();
		}
	}

	public void start() {
		updates = new LocationListener() {
			@Override
			public void onLocationChanged(Location fix) {
				BDLocation location = new BDLocation(fix, option.coorType);
				for (BDLocationListener listener : listeners) {
					listener.onReceiveLocation(location);
				}
			}
		};
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			if (manager.getProvider(provider) != null) {
				manager.requestLocationUpdates(provider, option.scanSpan, 0, updates, Looper.getMainLooper());
			}
		}
	}

	public void stop() {
		if (updates != null) {
			manager.removeUpdates(updates);
			updates = null;
		}
	}
}
