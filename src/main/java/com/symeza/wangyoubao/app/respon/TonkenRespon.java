/*
 * Serializable pair of account and password, read through getLoginName and getPassword.
 */
package com.symeza.wangyoubao.app.respon;

import java.io.Serializable;

public class TonkenRespon implements Serializable{
	private String account;
	private String pwd;

	public final String getLoginName() {
		return this.account;
	}

	public final String getPassword() {
		return this.pwd;
	}
}
