/*
 * Login response whose datas field holds a LoginRespon, read through getDatas.
 */
package com.symeza.wangyoubao.app.respon;

public class Login extends BaseRespon{
	private LoginRespon datas;

	public final LoginRespon getDatas() {
		return datas;
	}

}
