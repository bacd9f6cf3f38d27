package com.symeza.wangyoubao.ruwang.model;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;

import java.util.Date;
import java.util.List;

/**
 * 一个站点的入网检查表（按基站号保存，再次保存即更新）
 */
@Table("stationCheckedForm")
public class StationCheckedForm extends BaseModel {
	private static final long serialVersionUID = 1L;

	@PrimaryKey(PrimaryKey.AssignType.BY_MYSELF)
	private int enbId;
	/** 站名 */
	private String name;
	/** 0 宏站，1 室分 */
	private int type;
	private boolean hasRoom;
	private double lon;
	private double lat;
	private float height;
	private String company;
	private String results;
	private Date date = new Date(0);
	/** 上报状态 0/1/2 */
	private int upload;
	private boolean load;
	/** 建设、维护、网优签名 */
	private byte[] jiansheSign;
	private byte[] weihuSign;
	private byte[] wangyouSign;
	private List<CheckItem> checkItems;
	private List<RRUInfo> rruInfos;

	public int getEnbId() {
		return enbId;
	}

	public void setEnbId(int enbId) {
		this.enbId = enbId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isHasRoom() {
		return hasRoom;
	}

	public void setHasRoom(boolean hasRoom) {
		this.hasRoom = hasRoom;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getResults() {
		return results;
	}

	public void setResults(String results) {
		this.results = results;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public int getUpload() {
		return upload;
	}

	public void setUpload(int upload) {
		this.upload = upload;
	}

	public boolean isLoad() {
		return load;
	}

	public void setLoad(boolean load) {
		this.load = load;
	}

	public byte[] getJiansheSign() {
		return jiansheSign;
	}

	public void setJiansheSign(byte[] jiansheSign) {
		this.jiansheSign = jiansheSign;
	}

	public byte[] getWeihuSign() {
		return weihuSign;
	}

	public void setWeihuSign(byte[] weihuSign) {
		this.weihuSign = weihuSign;
	}

	public byte[] getWangyouSign() {
		return wangyouSign;
	}

	public void setWangyouSign(byte[] wangyouSign) {
		this.wangyouSign = wangyouSign;
	}

	public List<CheckItem> getCheckItems() {
		return checkItems;
	}

	public void setCheckItems(List<CheckItem> checkItems) {
		this.checkItems = checkItems;
	}

	public List<RRUInfo> getRruInfos() {
		return rruInfos;
	}

	public void setRruInfos(List<RRUInfo> rruInfos) {
		this.rruInfos = rruInfos;
	}
}
