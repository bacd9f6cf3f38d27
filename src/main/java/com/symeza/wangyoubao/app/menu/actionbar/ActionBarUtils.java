/*
 * Static helpers behind ActionBarCompat's framework path. They build the ActionBarHolder delegate,
 * read the theme's up indicator, and push an indicator, description or home-as-up onto the
 * activity's ActionBar, swallowing any reflective failure.
 */
package com.symeza.wangyoubao.app.menu.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

final class ActionBarUtils {

    private static final int[] HOME_AS_UP_ATTRS = {
            android.R.attr.homeAsUpIndicator
    };

    public static Drawable getHomeAsUpIndicator(Activity activity) {
        // Resolves homeAsUpIndicator from the activity theme. The drawable is read before recycle
        // hands back the pooled TypedArray, and it is null when the theme leaves it unset.
        TypedArray values = activity.obtainStyledAttributes(HOME_AS_UP_ATTRS);
        Drawable result = values.getDrawable(0);
        values.recycle();
        return result;
    }

    public static void setHomeActionDescription(Object delegate, Activity activity, int res) {
        ActionBarHolder b = (ActionBarHolder) delegate;
        if (b.homeAsUpIndicatorMethod != null) {
            try {
                Object actionBar = activity.getActionBar();
                b.homeDescriptionMethod.invoke(actionBar, res);
            } catch (Throwable t) {
            }
        }
    }

    public static void setHomeAsUpIndicator(Object delegate, Activity activity, Drawable drawable, int res) {
        ActionBarHolder b = (ActionBarHolder) delegate;
        if (b.homeAsUpIndicatorMethod != null) {
            try {
                Object actionBar = activity.getActionBar();
                b.homeAsUpIndicatorMethod.invoke(actionBar, drawable);
                b.homeDescriptionMethod.invoke(actionBar, res);
            } catch (Throwable t) {
            }
        } else if (b.homeIcon != null) {
            b.homeIcon.setImageDrawable(drawable);
        }
    }

    public static Object createDelegate(Activity activity) {
        return new ActionBarHolder(activity);
    }

	public static void enableHomeAsUp(Activity activity) {
		ActionBar ab = activity.getActionBar();
		// An activity without an action bar is left untouched.
		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true);
		}
	}

}
