/*
 * Serializable entry of the rruInfo list in SfgcInfo, pairing an rruId number with a location text
 * so it can travel inside its parent's Intent extra.
 */
package com.symeza.wangyoubao.shigong.bean;

import java.io.Serializable;

public class SfRRU implements Serializable {

	private int _id;
	private int rruId;
	private String location;

	public final int getRruId() {
		return rruId;
	}

	public final void setRruId(int rruId) {
		this.rruId = rruId;
	}

	public final void setLocation(String location) {
		this.location = location;
	}

	public final String getLocation() {
		return location;
	}

}
