// Stand-in for com.android.zwq.ftp.UtilChinese: tells whether a text holds Chinese characters.
package com.android.zwq.ftp;

public class UtilChinese {

	private static final UtilChinese instance = new UtilChinese();

	public static UtilChinese getInstance() {
		return instance;
	}

	/** True when the text holds at least one Chinese (Han) character. */
	public boolean isChinese(String text) {
		for (int i = 0; i < text.length(); i++) {
			if (Character.UnicodeScript.of(text.charAt(i)) == Character.UnicodeScript.HAN) {
				return true;
			}
		}
		return false;
	}
}
