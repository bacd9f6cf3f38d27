// Stand-in for the Baidu search SDK class PoiSearch: searches the "P" lines of search/places.txt (name,
// address, lat, lng) for names holding the keyword, and answers on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	// The city is matched in the address.
	public boolean searchInCity(PoiCitySearchOption option) {
		return search(option.keyword, option.city, null, 0, false, option.pageCapacity);
	}

	public boolean searchNearby(PoiNearbySearchOption option) {
		return search(option.keyword, null, option.location, option.radius,
				option.sortType == PoiSortType.distance_from_near_to_far, option.pageCapacity);
	}

	public void destroy() {
		listener = null;
	}

	private boolean search(String keyword, String city, final LatLng centre, int radius, boolean nearFirst, int capacity) {
		List<PoiInfo> pois = new ArrayList<PoiInfo>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				PoiSearch.class.getResourceAsStream("/com/baidu/mapapi/search/places.txt"), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				String[] f = line.split("\\|");
				if (!f[0].equals("P") || !f[1].contains(keyword) || (city != null && !f[2].contains(city))) {
					continue;
				}
				PoiInfo poi = new PoiInfo();
				poi.name = f[1];
				poi.address = f[2];
				poi.location = new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]));
				if (centre == null || DistanceUtil.getDistance(centre, poi.location) <= radius) {
					pois.add(poi);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		if (nearFirst) {
			pois.sort(Comparator.comparingDouble(p -> DistanceUtil.getDistance(centre, p.location)));
		}
		final PoiResult result = new PoiResult();
		result.error = pois.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
		result.pois = pois.isEmpty() ? null : new ArrayList<PoiInfo>(pois.subList(0, Math.min(capacity, pois.size())));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}
}
