// Stand-in for com.android.volley.util.SharedPreHandler, a helper of the app's own Volley jar:
// typed reads and writes of one SharedPreferences file.
package com.android.volley.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreHandler {

	private final SharedPreferences shared;

	private SharedPreHandler(Context context) {
		shared = context.getSharedPreferences("shared", Context.MODE_PRIVATE);
	}

	public static SharedPreHandler getShared(Context context) {
		return new SharedPreHandler(context);
	}

	public String getStringShared(String key, String defValue) {
		return shared.getString(key, defValue);
	}

	public void setStrShared(String key, String value) {
		shared.edit().putString(key, value).commit();
	}

	public int getIntShared(String key, int defValue) {
		return shared.getInt(key, defValue);
	}

	public void setIntShared(String key, int value) {
		shared.edit().putInt(key, value).commit();
	}

	public long getLongShared(String key, long defValue) {
		return shared.getLong(key, defValue);
	}

	public void setLongShared(String key, long value) {
		shared.edit().putLong(key, value).commit();
	}

	public boolean getBooleanShared(String key, boolean defValue) {
		return shared.getBoolean(key, defValue);
	}

	public void setBooleanShared(String key, boolean value) {
		shared.edit().putBoolean(key, value).commit();
	}
}
