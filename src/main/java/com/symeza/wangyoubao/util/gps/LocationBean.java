/*
 * Serializable holder for one location fix. Its public fields start at placeholder values, with -1
 * for accuracy and altitude, until assigned.
 */
package com.symeza.wangyoubao.util.gps;

import java.io.Serializable;

public class LocationBean implements Serializable {
	
	private static final long serialVersionUID = 2000L;
	
	public String  CoordinateType = "default";
	public String  Provider       = "null";
	public double  Latitude       = 0.0;
	public double  Longitude      = 0.0;
	public float   Accuracy       = -1.0f;
	public double  Altitude       = -1.0;
	
}
