// Stand-in for the Baidu search SDK class GeoCodeResult: the stand-in never sends one.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
