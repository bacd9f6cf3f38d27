// Stand-in for the Baidu map SDK class SDKInitializer: the stand-in map needs no start-up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
