// Stand-in for com.android.volley.util.BasicUtil, a helper of the app's own Volley jar: the active network's type.
package com.android.volley.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class BasicUtil {

	private static final BasicUtil util = new BasicUtil();

	public static BasicUtil getUtil() {
		return util;
	}

	/** "WIFI", "MOBILE" or another type name of the connected network; null when offline. */
	public String getNetworkState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return null;
		}
		return info.getTypeName();
	}
}
