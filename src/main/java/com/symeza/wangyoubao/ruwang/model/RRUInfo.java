package com.symeza.wangyoubao.ruwang.model;

/**
 * RRU 信息：编号、挂高、设计方位角/下倾角（云台）及实测方位角/下倾角
 */
public class RRUInfo extends BaseModel {
	private static final long serialVersionUID = 1L;

	private int rruId;
	private float rruHeight;
	private double rruAzimuthPtz;
	private double rruDownAnglePtz;
	private double rruAzimuth;
	private double rruDownAngle;

	public int getRruId() {
		return rruId;
	}

	public void setRruId(int rruId) {
		this.rruId = rruId;
	}

	public float getRruHeight() {
		return rruHeight;
	}

	public void setRruHeight(float rruHeight) {
		this.rruHeight = rruHeight;
	}

	public double getRruAzimuthPtz() {
		return rruAzimuthPtz;
	}

	public void setRruAzimuthPtz(double rruAzimuthPtz) {
		this.rruAzimuthPtz = rruAzimuthPtz;
	}

	public double getRruDownAnglePtz() {
		return rruDownAnglePtz;
	}

	public void setRruDownAnglePtz(double rruDownAnglePtz) {
		this.rruDownAnglePtz = rruDownAnglePtz;
	}

	public double getRruAzimuth() {
		return rruAzimuth;
	}

	public void setRruAzimuth(double rruAzimuth) {
		this.rruAzimuth = rruAzimuth;
	}

	public double getRruDownAngle() {
		return rruDownAngle;
	}

	public void setRruDownAngle(double rruDownAngle) {
		this.rruDownAngle = rruDownAngle;
	}
}
