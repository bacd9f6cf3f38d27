package com.symeza.wangyoubao.app.config;

import java.math.BigDecimal;

public final class MathUtil {

	private static MathUtil instance = null;

	public static double roundedDifference(double d1, double d2) {
		BigDecimal b1 = BigDecimal.valueOf(Math.abs(d1 - d2));
		BigDecimal b2 = new BigDecimal("1");
		return b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static double roundTo(double d1, int place) {
		BigDecimal b1 = BigDecimal.valueOf(d1);
		BigDecimal b2 = new BigDecimal("1");
		return b1.divide(b2, place, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static synchronized MathUtil getInstance() {
		if (instance == null) {
			instance = new MathUtil();
		}
		return instance;
	}
    public static double safeDivide(double d1, double d2)
    {
        double r=0.0;
        try{
        	BigDecimal b1 = new BigDecimal(d1/d2);
        	BigDecimal b2 = new BigDecimal("1");
            r=b1.divide(b2,2,BigDecimal.ROUND_HALF_UP).doubleValue();
        }catch(Exception e){}
        return r;
    }
}
