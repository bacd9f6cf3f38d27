// Stand-in for com.android.zwq.ftp.InputMethodUtil: hides the soft keyboard.
package com.android.zwq.ftp;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtil {

	private static final InputMethodUtil instance = new InputMethodUtil();

	public static InputMethodUtil getInstances() {
		return instance;
	}

	/** Hides the soft keyboard shown for the window of windowToken. */
	public void inputMethod(Context context, IBinder windowToken) {
		InputMethodManager manager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(windowToken, 0);
	}
}
