/*
 * Holds one photo record that LiteOrm stores in the sfBitmap table. SfCameraActivity receives it
 * as a Serializable extra and reads type to choose which fields label the photo and form its file
 * name. It saves the JPEG under path and name, and copies the on-screen time into time when a
 * photo is taken.
 */
package com.symeza.wangyoubao.shigong.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.PrimaryKey.AssignType;
import com.litesuits.orm.db.annotation.Table;

import java.io.Serializable;

@Table("sfBitmap")
public class SfBitMap implements Serializable {

	/**
	 * LiteOrm fills this key when the row is inserted, counting up for each row.
	 */
	@PrimaryKey(AssignType.AUTO_INCREMENT)
	private int _id;
	private String user;
	private String path;
	private String name;
	private String time;
	private String title;
	private String remarks;
	private int state;
	private int stateIv;
	/**
	 * In SfCameraActivity, 0 and 1 use code and location for the labels and file name, and any
	 * other value uses lyName and floor; 0 also gives the screen the RRU title.
	 */
	private int type;
	private int code;
	private String lyName;
	private String floor;
	private String location;

	public final int getId() {
		return _id;
	}

	public final void setId(int _id) {
		this._id = _id;
	}

	public final void setUser(String user) {
		this.user = user;
	}

	public final String getPath() {
		return path;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final String getName() {
		return name;
	}

	public final void setCode(int code) {
		this.code = code;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	public final int getType() {
		return type;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final int getCode() {
		return code;
	}

	public final void setLocation(String location) {
		this.location = location;
	}

	public final String getLocation() {
		return location;
	}

	public final void setLyName(String lyName) {
		this.lyName = lyName;
	}

	public final String getLyName() {
		return lyName;
	}

	public final void setFloor(String floor) {
		this.floor = floor;
	}

	public final String getFloor() {
		return floor;
	}

}
