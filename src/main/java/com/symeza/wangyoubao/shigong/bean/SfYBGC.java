/*
 * Serializable entry of the ybgcInfo list in SfgcInfo, holding a name and a number as text so it
 * can travel inside its parent's Intent extra.
 */
package com.symeza.wangyoubao.shigong.bean;

import java.io.Serializable;

public class SfYBGC implements Serializable {

	private int _id;
	private String name;
	private String number;
	
	public final String getName() {
		return name;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final String getNumber() {
		return number;
	}
	public final void setNumber(String number) {
		this.number = number;
	}

}
