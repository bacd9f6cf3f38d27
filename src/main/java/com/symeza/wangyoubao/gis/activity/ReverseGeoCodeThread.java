/*
 * Picks a file for the map from the reverse-geocoded address. It searches findSignalFiles by
 * district, then city, then province, and opens the first match as the cache of the gis_display.db
 * helper. It then posts code 708609 to the work handler.
 */
package com.symeza.wangyoubao.gis.activity;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult.AddressComponent;
import com.symeza.wangyoubao.gis.cell.DatabaseHelper;

import java.io.File;

final class ReverseGeoCodeThread extends Thread {
	final GeoCoderListener listener;
	private final AddressComponent c;
	ReverseGeoCodeThread(GeoCoderListener listener, AddressComponent c) {
		this.listener = listener;
		this.c = c;
	}
	@Override
	public void run() {
		if (c != null) {
			String province = c.province;
			String city = c.city;
			String district = c.district;
			boolean hasCity = city.length() > 0;
			boolean hasDistrict = district.length() > 0;
			boolean hasProvince = province.length() > 0;
			// All three parts must be non-empty; otherwise nothing is searched and the thread
			// ends.
			if (hasCity && hasDistrict && hasProvince) {
				// drop the trailing administrative suffix character
				province = province.substring(0, province.length() - 1);
				city = city.substring(0, city.length() - 1);
				district = district.substring(0, district.length() - 1);
				try {
					File[] files = listener.activity.findSignalFiles(district);
					// The narrowest area with any match wins. If all three searches return empty
					// arrays, the thread ends without posting.
					if (files.length == 0) {
						files = listener.activity.findSignalFiles(city);
						if (files.length == 0) {
							files = listener.activity.findSignalFiles(province);
							if (files.length == 0) {
								return;
							}
						}
					}
					String selectedFile = files[0].getAbsolutePath();
					DatabaseHelper helper = DatabaseHelper.getInstance(listener.activity.getBaseContext(), "gis_display.db");
					helper.openCacheFile(selectedFile);
					// Removing an already queued 708609 first keeps at most one such message
					// pending.
					listener.activity.workHandler.removeMessages(708609);
					listener.activity.workHandler.sendEmptyMessage(708609);
				} catch (Exception ex) { return; }
			}
		}
	}
}
