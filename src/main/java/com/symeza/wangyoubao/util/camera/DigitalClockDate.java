/*
 * Shows the current date and time, refreshed every second, and watches system settings while
 * attached to a window. init registers a ClockDateObserver on the system settings URI; detaching
 * unregisters it, and attaching again registers it anew. Each attach creates a fresh Handler and
 * DigitalClockDateTicker and runs the ticker at once; the ticker writes yyyy-MM-dd k:mm:ss and
 * reschedules itself on whole seconds until detached is set.
 */
package com.symeza.wangyoubao.util.camera;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;

import java.util.Calendar;

public class DigitalClockDate extends DigitalClock {
	Calendar calendar;
	private ClockDateObserver observer;
	Runnable ticker;
	Handler handler;
	boolean detached = false;

	public DigitalClockDate(Context context) {
		super(context);
		init();
	}

	public DigitalClockDate(Context context, AttributeSet attrset) {
		super(context, attrset);
		init();
	}

	private void init() {
		if (calendar == null) {
			calendar = Calendar.getInstance();
		}
		observer = new ClockDateObserver(this);
		android.content.ContentResolver contentresolver = getContext().getContentResolver();
		Uri uri = Settings.System.CONTENT_URI;
		contentresolver.registerContentObserver(uri, true, observer);
	}

	protected void onAttachedToWindow() {
		if (detached) {
			getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true,
					observer);
		}
		// Cleared before the ticker runs, so its first run is not skipped.
		detached = false;
		super.onAttachedToWindow();
		handler = new Handler();
		ticker = new DigitalClockDateTicker(this);
		ticker.run();
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		detached = true;
		getContext().getContentResolver().unregisterContentObserver(observer);
	}
}
