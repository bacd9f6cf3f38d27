/*
 * Calls refresh on its DigitalClock whenever the observed content changes, delivering on a Handler
 * bound to the constructing thread.
 */
package com.symeza.wangyoubao.util.camera;

import android.database.ContentObserver;
import android.os.Handler;

final class DigitalClockObserver extends ContentObserver {
	final DigitalClock clock;

	public DigitalClockObserver(DigitalClock digitalclock) {
		super(new Handler());
		clock = digitalclock;
	}

	public final void onChange(boolean flag) {
		clock.refresh();
	}
}
