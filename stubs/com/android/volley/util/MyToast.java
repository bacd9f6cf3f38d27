// Stand-in for com.android.volley.util.MyToast, a helper of the app's own Volley jar: shows a short toast.
package com.android.volley.util;

import android.content.Context;
import android.widget.Toast;

public class MyToast {

	private final Context context;

	private MyToast(Context context) {
		this.context = context;
	}

	public static MyToast getInstance(Context context) {
		return new MyToast(context);
	}

	public void showCommon(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public void showCommon(String text, int gravity) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.setGravity(gravity, 0, 0);
		toast.show();
	}
}
