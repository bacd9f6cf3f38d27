package com.symeza.wangyoubao.view.time;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.symeza.wangyoubao.R;

/**
 * 滚轮管理: puts an hour and a minute wheel into a layout, or one wheel of given items into a
 * popup, and reads what they show.
 */
public final class TimeWheelManager {

	private static TimeWheelManager instance;

	private View timeLayout;
	private WheelView otherWheel;

	private TimeWheelManager() {
	}

	public static synchronized TimeWheelManager getInstance() {
		if (instance == null) {
			instance = new TimeWheelManager();
		}
		return instance;
	}

	/**
	 * Shows the hour (R.id.wheel_time_year) and minute (R.id.wheel_time_month) wheels at the end of
	 * the layout, made on the first call, set to the given time.
	 */
	public void showWheel(LinearLayout layout, int hour, int minute) {
		timeLayout = layout;
		WheelView hours = (WheelView) layout.findViewById(R.id.wheel_time_year);
		WheelView minutes = (WheelView) layout.findViewById(R.id.wheel_time_month);
		if (hours == null) {
			LinearLayout row = new LinearLayout(layout.getContext());
			hours = newWheel(row, R.id.wheel_time_year, 24);
			minutes = newWheel(row, R.id.wheel_time_month, 60);
			layout.addView(row);
		}
		hours.setSelectedIndex(hour);
		minutes.setSelectedIndex(minute);
	}

	private static WheelView newWheel(LinearLayout row, int id, int count) {
		String[] items = new String[count];
		for (int i = 0; i < count; i++) {
			items[i] = String.valueOf(i);
		}
		WheelView wheel = new WheelView(row.getContext());
		wheel.setId(id);
		wheel.setItems(items);
		row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	/** The number the hour or minute wheel shows, as text. */
	public String getSelectedValue(int id) {
		WheelView wheel = (WheelView) timeLayout.findViewById(id);
		return String.valueOf(wheel.getSelectedIndex());
	}

	/**
	 * Shows the items in a wheel at the end of the popup's root view, made on the first call.
	 */
	public void initWheel(View root, String[] items) {
		if (otherWheel == null || otherWheel.getParent() != root) {
			otherWheel = new WheelView(root.getContext());
			((ViewGroup) root).addView(otherWheel, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		otherWheel.setItems(items);
	}

	/** The index of the popup wheel's item. */
	public Integer getSelectedValue() {
		return otherWheel.getSelectedIndex();
	}
}
