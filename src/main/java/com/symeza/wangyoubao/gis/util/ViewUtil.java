package com.symeza.wangyoubao.gis.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 控件辅助
 */
public final class ViewUtil {

	/** 输入框失去焦点时收起软键盘 */
	public static void onFocusLost(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
