// Stand-in for the Baidu search SDK class GeoCoder: a reverse geocode gives the nearest district of the
// "D" lines of search/places.txt (province, city, district, lat, lng), answered on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class GeoCoder {
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public void destroy() {
		listener = null;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		double nearest = Double.MAX_VALUE;
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				GeoCoder.class.getResourceAsStream("/com/baidu/mapapi/search/places.txt"), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				String[] f = line.split("\\|");
				if (!f[0].equals("D")) {
					continue;
				}
				double d = DistanceUtil.getDistance(option.location, new LatLng(Double.parseDouble(f[4]), Double.parseDouble(f[5])));
				if (d < nearest) {
					nearest = d;
					result.address = new ReverseGeoCodeResult.AddressComponent();
					result.address.province = f[1];
					result.address.city = f[2];
					result.address.district = f[3];
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		result.error = result.address == null ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}
}
