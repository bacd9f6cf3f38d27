/*
 * Serializable entry of the hlqInfo list in SfgcInfo, pairing an hlqId number with a location text
 * so it can travel inside its parent's Intent extra.
 */
package com.symeza.wangyoubao.shigong.bean;

import java.io.Serializable;

public class SfHLQ implements Serializable {

	private int _id;
	private int hlqId;
	private String location;

	public final int getHlqId() {
		return hlqId;
	}

	public final void setHlqId(int hlqId) {
		this.hlqId = hlqId;
	}

	public final void setLocation(String location) {
		this.location = location;
	}

	public final String getLocation() {
		return location;
	}

}
