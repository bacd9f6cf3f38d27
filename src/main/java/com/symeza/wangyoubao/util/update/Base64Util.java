package com.symeza.wangyoubao.util.update;

import android.util.Base64;

/**
 * 标准 Base64 解码
 */
public final class Base64Util {

	public static byte[] decode(String str) {
		return Base64.decode(str, Base64.DEFAULT);
	}
}
