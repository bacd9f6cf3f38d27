/*
 * Serializable response envelope with a success flag and message, which Login and SubToken extend
 * with a datas payload.
 */
package com.symeza.wangyoubao.app.respon;

import java.io.Serializable;

public class BaseRespon implements Serializable {
	private boolean rs;    //是否返回-true 返回
	private String msg;  //返回的消息
	public String getMsg() {
		return msg;
	}
	public boolean isRs() {
		return rs;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setRs(boolean rs) {
		this.rs = rs;
	}
	
}
