// Stand-in for the Baidu search SDK class ReverseGeoCodeResult.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
	public static class AddressComponent {
		public String province;
		public String city;
		public String district;
	}

	AddressComponent address;

	public AddressComponent getAddressDetail() {
		return address;
	}
}
