/*
 * A serializable model extending BaseModel that holds an integer id and eight text values, all
 * stored as Strings. Every String getter returns "" for a field that was never set or was set to
 * null, so callers can display or concatenate the values without checking for null.
 */
package com.symeza.wangyoubao.app.bean;

import com.symeza.wangyoubao.ruwang.model.BaseModel;

public class XncsInfo extends BaseModel  {

	/**
	 * A fixed serialVersionUID keeps instances serialized earlier readable while the fields stay
	 * compatible. Changing it breaks that.
	 */
	private static final long serialVersionUID = 5891893835689292316L;
	
	/**
	 * A plain int with no null handling, so it reads 0 until setId is called.
	 */
	private int _id; //ID
	private String cgi;
	private String lc;
	private String jtAdd;
	private String rsrp;
	private String sinr;
	private String ping;
	private String slLoad;
	private String slDown;

	public XncsInfo() {}

	public final void setId(int id) {
		this._id = id;
	}

	public final int getId() {
		return _id;
	}

	public final String getCgi() {
		return cgi == null ? "" : cgi;
	}

	public final void setCgi(String cgi) {
		this.cgi = cgi;
	}

	public final void setLc(String lc) {
		this.lc = lc;
	}

	public final String getLc() {
		return lc == null ? "" : lc;
	}

	public final void setJtAdd(String jtAdd) {
		this.jtAdd = jtAdd;
	}

	public final String getJtAdd() {
		return jtAdd == null ? "" : jtAdd;
	}

	public final void setRsrp(String rsrp) {
		this.rsrp = rsrp;
	}

	public final String getRsrp() {
		return rsrp == null ? "" : rsrp;
	}

	public final void setSinr(String sinr) {
		this.sinr = sinr;
	}

	public final String getSinr() {
		return sinr == null ? "" : sinr;
	}

	public final void setPing(String ping) {
		this.ping = ping;
	}

	public final String getPing() {
		return ping == null ? "" : ping;
	}

	public final void setSlLoad(String slLoad) {
		this.slLoad = slLoad;
	}

	public final String getSlLoad() {
		return slLoad == null ? "" : slLoad;
	}

	public final void setSlDown(String slDown) {
		this.slDown = slDown;
	}

	public final String getSlDown() {
		return slDown == null ? "" : slDown;
	}
}
