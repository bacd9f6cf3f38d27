package com.symeza.wangyoubao.app.menu.actionbar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Method;

/**
 * Holds, found by reflection, the support action bar of an activity that has getSupportActionBar,
 * its setDisplayHomeAsUpEnabled method and the up indicator beside its home view. What is not
 * found stays null.
 */
final class SupportActionBarDelegate {
	public ImageView upIndicatorView;
	public Method homeAsUpMethod;
	public Object actionBar;

	SupportActionBarDelegate(Activity activity) {
		try {
			actionBar = activity.getClass().getMethod("getSupportActionBar").invoke(activity);
			homeAsUpMethod = actionBar.getClass().getMethod("setDisplayHomeAsUpEnabled", boolean.class);
			// The support bar's home view carries the app's own "home" id; the other child of its
			// parent is the up indicator.
			int homeId = activity.getResources().getIdentifier("home", "id", activity.getPackageName());
			View home = activity.findViewById(homeId);
			if (home == null) return;
			ViewGroup parent = (ViewGroup) home.getParent();
			if (parent.getChildCount() != 2) return;
			View up = parent.getChildAt(0) == home ? parent.getChildAt(1) : parent.getChildAt(0);
			if (up instanceof ImageView) {
				upIndicatorView = (ImageView) up;
			}
		} catch (Throwable t) {
		}
	}
}
