// Stand-in for the Baidu search SDK class SearchResult.
package com.baidu.mapapi.search.core;

public class SearchResult {
	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND
	}

	public ERRORNO error;
}
