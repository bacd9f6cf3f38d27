/*
 * Rate limiter shared through a lazily created singleton: tryAcquire succeeds at most once per
 * second, measured from the last successful call.
 */
package com.symeza.wangyoubao.app.config;

/**
 * Class for Throttle 
 */
public final class Throttle {

	private static Throttle instance = null;

	public static synchronized Throttle getInstance() {
		if(instance == null)
			instance = new Throttle();
		return instance;
	}

	private long lastTime = 0;
	private long now = 0;

	/**
	 * 试图获取
	 * 
	 * @return boolean
	 */
	public final boolean tryAcquire() {
		now = System.currentTimeMillis();
		// More than 1000 ms must pass, so a call exactly 1000 ms later is refused, and refused
		// calls leave lastTime unchanged.
		if (now - lastTime > 1000L) {
			lastTime = now;
			return true;
		} else {
			return false;
		}
	}
}
