package com.symeza.wangyoubao.util.camera;

import android.content.Context;
import android.provider.Settings;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 数字时钟: a TextView that shows the time, refreshed every second while attached to a window, in
 * the 12 or 24 hour form of the system setting. Subclasses share its ticker fields.
 */
public class DigitalClock extends TextView {

	Calendar calendar;
	String format;
	Handler handler;
	Runnable ticker;
	boolean detached = false;
	private DigitalClockObserver observer;

	public DigitalClock(Context context) {
		super(context);
		init();
	}

	public DigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		calendar = Calendar.getInstance();
		observer = new DigitalClockObserver(this);
		refresh();
	}

	@Override
	protected void onAttachedToWindow() {
		detached = false;
		super.onAttachedToWindow();
		getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, observer);
		handler = new Handler();
		ticker = new DigitalClockTicker(this);
		ticker.run();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		detached = true;
		getContext().getContentResolver().unregisterContentObserver(observer);
	}

	/** Takes the 12 or 24 hour form from the system setting. */
	void refresh() {
		format = DateFormat.is24HourFormat(getContext()) ? "k:mm:ss" : "h:mm:ss aa";
	}
}
