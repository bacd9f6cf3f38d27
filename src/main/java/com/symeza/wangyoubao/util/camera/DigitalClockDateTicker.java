package com.symeza.wangyoubao.util.camera;

import android.os.SystemClock;
import android.text.format.DateFormat;

final class DigitalClockDateTicker implements Runnable {
	final DigitalClockDate clockDate;

	DigitalClockDateTicker(DigitalClockDate digitalclockdate) {
		clockDate = digitalclockdate;
	}

	public final void run() {
		if (!clockDate.detached) {
			clockDate.calendar.setTimeInMillis(System.currentTimeMillis());
			clockDate.setText(DateFormat.format("yyyy-MM-dd k:mm:ss", clockDate.calendar));
			clockDate.invalidate();
			long now = SystemClock.uptimeMillis();
			// Aligns the next refresh to the next whole second of uptime. For example, at 4700 ms,
			// untilNextSecond is 300, so the next run is at 5000. Once detached is true, rescheduling stops.
			long untilNextSecond = 1000L - now % 1000L;
			clockDate.handler.postAtTime(clockDate.ticker, untilNextSecond + now);
		}
	}
}
