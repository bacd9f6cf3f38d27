/*
 * Request result codes: each constant carries a fixed integer, 501 to 506 for network calls and
 * 600 for the last one, available as an int or as a decimal string.
 */
package com.symeza.wangyoubao.app.enums;

/**
 * 网络请求返回状态的定义<br>
 */
public enum EnumRequest {

	NET_LOGIN(501), 
	NET_LOGIN_CODE(502),
	NET_RW_LIST(503), 
	NET_PASSWD_UPDATE(504),
	NET_SUBTOKEN(505),
	
	NET_GIS_SIGNAL(506),
	
	OTHER_CLOLR(600);
	
	private EnumRequest(int code) {
		this.nCode = code;
	}
	
	public final int toInt() {
		return this.nCode;
	}
	
	public final String toStr() {
		return String.valueOf(this.nCode);
	}
	
	private int nCode;
}
