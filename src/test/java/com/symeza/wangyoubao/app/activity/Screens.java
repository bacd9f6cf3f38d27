package com.symeza.wangyoubao.app.activity;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Opens screens for a test and closes them after it, so none stays on the event bus for later tests. */
public final class Screens {
	private static final List<ActivityController<?>> open = new ArrayList<ActivityController<?>>();

	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
		open.add(c);
		return c.get();
	}

	public static <T extends Activity> T open(Class<T> screen) {
		return open(screen, null);
	}

	public static void closeAll() {
		for (ActivityController<?> c : open)
			c.pause().stop().destroy();
		open.clear();
	}
}
