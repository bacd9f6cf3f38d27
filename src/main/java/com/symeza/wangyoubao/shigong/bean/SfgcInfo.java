/*
 * Describes one project that LiteOrm stores in the sfgcinfo table under an auto-increment key,
 * with a name, a user and three lists of SfRRU, SfHLQ and SfYBGC entries. SfWorkActivity shows
 * these in its list and passes a picked one on as a Serializable extra, so the entry classes are
 * Serializable too.
 */
package com.symeza.wangyoubao.shigong.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.PrimaryKey.AssignType;
import com.litesuits.orm.db.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Table("sfgcinfo")
public class SfgcInfo implements Serializable {

	@PrimaryKey(AssignType.AUTO_INCREMENT)
	private int _id;
	private String name;
	private List<SfRRU> rruInfo;
	private List<SfHLQ> hlqInfo;
	private List<SfYBGC> ybgcInfo;
	private String user;

	public final String getUser() {
		return user;
	}

	public final void setUser(String user) {
		this.user = user;
	}

	public final void setRruInfo(List<SfRRU> rruInfo) {
		this.rruInfo = rruInfo;
	}

	public final List<SfRRU> getRruInfo() {
		// A null list yields a new empty ArrayList, so callers can loop without a null check.
		// Items added to that returned list are not kept unless the list is passed to the setter.
		return this.rruInfo == null ? new ArrayList<SfRRU>() : rruInfo;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setHlqInfo(List<SfHLQ> hlqInfo) {
		this.hlqInfo = hlqInfo;
	}

	public final List<SfHLQ> getHlqInfo() {
		return this.hlqInfo == null ? new ArrayList<SfHLQ>() : hlqInfo;
	}

	public final void setYbgcInfo(List<SfYBGC> ybgcInfo) {
		this.ybgcInfo = ybgcInfo;
	}

	public final List<SfYBGC> getYbgcInfo() {
		return this.ybgcInfo == null ? new ArrayList<SfYBGC>() : ybgcInfo;
	}

	public final String getName() {
		return name;
	}

}
