/*
 * For one activity, caches the reflective ActionBar setters for the up indicator and home
 * description. If that lookup throws, it instead caches the image view beside the home view, which
 * ActionBarUtils can draw the indicator into.
 */
package com.symeza.wangyoubao.app.menu.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Method;

final class ActionBarHolder {
    public Method homeDescriptionMethod;
    public Method homeAsUpIndicatorMethod;
	public ImageView homeIcon;

	ActionBarHolder(Activity activity) {
        // Reflectively get the new methods (ActionBar)
        try {
            homeAsUpIndicatorMethod = ActionBar.class.getDeclaredMethod("setHomeAsUpIndicator", Drawable.class);
            homeDescriptionMethod = ActionBar.class.getDeclaredMethod("setHomeActionContentDescription", int.class);
        } catch (Throwable t) {
        	View view = activity.findViewById(android.R.id.home);
        	if (view == null) return ;
        	ViewGroup parent = (ViewGroup)view.getParent();
        	int childCount = parent.getChildCount();
        	// Only a parent holding exactly the home view and one sibling is accepted. The sibling
        	// becomes the candidate, at whichever index it sits.
        	if (childCount != 2) return ;
        	View first = parent.getChildAt(0);
        	View second = parent.getChildAt(1);
        	View up = first.getId() == android.R.id.home ? second : first;
            if (up instanceof ImageView) {
                homeIcon = (ImageView) up;
            }
        }
	}

}
