package com.symeza.wangyoubao.gis.util;

import android.view.View;

import com.android.zwq.ftp.InputMethodUtil;

/**
 * 控件辅助
 */
public final class ViewUtil {

	/** 输入框失去焦点时收起软键盘 */
	public static void onFocusLost(View view) {
		InputMethodUtil.getInstances().inputMethod(view.getContext(), view.getWindowToken());
	}
}
