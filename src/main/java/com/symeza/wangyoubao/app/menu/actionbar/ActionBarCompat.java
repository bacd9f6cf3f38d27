/*
 * Gives activities one set of calls for the action bar's up indicator, its content description and
 * home-as-up, picking a backend once in the constructor. If the activity has a public
 * getSupportActionBar method and the SDK is below 14, calls use a SupportActionBarDelegate.
 * Otherwise, from SDK 11, they use an ActionBarHolder made by ActionBarUtils. Below 11 without
 * that method they do nothing.
 */
package com.symeza.wangyoubao.app.menu.actionbar;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class ActionBarCompat {
	/**
	 * True when getMethod finds getSupportActionBar on the activity's class, counting inherited
	 * public methods.
	 */
	private boolean hasActionBar;
	/**
	 * Holds whichever backend the constructor picked. It stays null below SDK 11 without the
	 * support method, where every branch below leaves it unused.
	 */
	private Object delegate;
	private Activity activity;
	public ActionBarCompat(Activity activity) {
		super();
		this.activity=activity;
		try {
			activity.getClass().getMethod("getSupportActionBar");
			this.hasActionBar = true;
		} catch (NoSuchMethodException e) {
		}
		// Even when the support method exists, SDK 14 and above takes the framework action bar
		// path.
		if (this.hasActionBar && Build.VERSION.SDK_INT < 14) {
			this.delegate = new SupportActionBarDelegate(activity);
		} else if (Build.VERSION.SDK_INT >= 11) {
			this.delegate = ActionBarUtils.createDelegate(activity);
		}
	}

	public final Drawable getIndicator() {
		Drawable drawable;
		if (this.hasActionBar && Build.VERSION.SDK_INT < 14) {
			SupportActionBarDelegate delegate = (SupportActionBarDelegate) this.delegate;
			if (delegate.upIndicatorView != null) {
				drawable = delegate.upIndicatorView.getDrawable();
			} else {
				drawable = null;
			}
		} else if (Build.VERSION.SDK_INT >= 11) {
			drawable = ActionBarUtils.getHomeAsUpIndicator(this.activity);
		} else {
			drawable = null;
		}
		return drawable;
	}

	public final void setIndicatorDescription(int description) {
		if (this.hasActionBar && Build.VERSION.SDK_INT < 14) {
			SupportActionBarDelegate delegate = (SupportActionBarDelegate) this.delegate;
			if (delegate.upIndicatorView != null) {
				String str;
				// A description of 0 clears the content description instead of looking up a string
				// resource.
				if (description == 0) {
					str = null;
				} else {
					str = this.activity.getString(description);
				}
				delegate.upIndicatorView.setContentDescription(str);
			}
		} else if (Build.VERSION.SDK_INT >= 11) {
			ActionBarUtils.setHomeActionDescription(this.delegate, this.activity, description);
		}
	}

	public final void setIndicator(Drawable upDrawable, int description) {
		if (this.hasActionBar && Build.VERSION.SDK_INT < 14) {
			SupportActionBarDelegate delegate = (SupportActionBarDelegate) this.delegate;
			if (delegate.upIndicatorView != null) {
				delegate.upIndicatorView.setImageDrawable(upDrawable);
				String str;
				if (description == 0) {
					str = null;
				} else {
					str = this.activity.getString(description);
				}
				delegate.upIndicatorView.setContentDescription(str);
			}
		} else if (Build.VERSION.SDK_INT >= 11) {
			ActionBarUtils.setHomeAsUpIndicator(this.delegate, this.activity, upDrawable, description);
		}
	}

	public final void enableHomeAsUp() {
		if (this.hasActionBar && Build.VERSION.SDK_INT < 14) {
			SupportActionBarDelegate delegate = (SupportActionBarDelegate) this.delegate;
			if (delegate.homeAsUpMethod != null) {
				// Any failure of the reflective call is swallowed, leaving the action bar
				// unchanged.
				try {
					delegate.homeAsUpMethod.invoke(delegate.actionBar, new Object[]{Boolean.valueOf(true)});
				} catch (Throwable e) {
				}
			}
		} else if (Build.VERSION.SDK_INT >= 11) {
			ActionBarUtils.enableHomeAsUp(this.activity);
		}
	}

}
