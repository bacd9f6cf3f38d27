package com.symeza.wangyoubao.util.camera;

import android.os.SystemClock;
import android.text.format.DateFormat;

final class DigitalClockTicker implements Runnable {
	final DigitalClock clock;

	DigitalClockTicker(DigitalClock digitalclock) {
		clock = digitalclock;
	}

	public final void run() {
		if (!clock.detached) {
			clock.calendar.setTimeInMillis(System.currentTimeMillis());
			clock.setText(DateFormat.format(clock.format, clock.calendar));
			clock.invalidate();
			long now = SystemClock.uptimeMillis();
			// Schedules the next tick on the next whole second of uptime. For example, at uptime
			// 12345 ms, untilNextSecond is 655, so the tick runs at 13000.
			long untilNextSecond = 1000L - now % 1000L;
			clock.handler.postAtTime(clock.ticker, untilNextSecond + now);
		}
	}
}
