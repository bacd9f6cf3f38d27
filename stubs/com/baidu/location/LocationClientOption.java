// Stand-in for the Baidu location SDK class LocationClientOption.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	String coorType;
	int scanSpan;

	// The stand-in always asks both the GPS and the network provider.
	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
