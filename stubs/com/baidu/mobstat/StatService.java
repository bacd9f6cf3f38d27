// Stand-in for the Baidu statistics SDK class StatService: reports nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
	public static void setDebugOn(boolean on) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
