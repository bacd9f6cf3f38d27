/*
 * Response whose datas field holds a TonkenRespon, read through getDatas.
 */
package com.symeza.wangyoubao.app.respon;

public class SubToken extends BaseRespon{
	private TonkenRespon datas;

	public final TonkenRespon getDatas() {
		return datas;
	}

}
