/*
 * Handles a checkbox toggle. First the activity records the box's new state. Then the box's row
 * (the button's parent) is found inside its enclosing layout. If the view that follows that row in
 * the layout is a ViewGroup, the whole group gets the same checked state. Last, the activity runs
 * reverseGeocodeTarget.
 */
package com.symeza.wangyoubao.gis.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class CheckedChangeListener implements OnCheckedChangeListener {
	final AW_GISMapActivity activity;

	CheckedChangeListener(final AW_GISMapActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, 
			final boolean isChecked) {
		// setBoxChecked runs before the following group is passed to setGroupChecked.
		activity.setBoxChecked(buttonView, isChecked);
		final ViewGroup vg1=(ViewGroup)buttonView.getParent();
		final ViewGroup layout1=(ViewGroup)vg1.getParent();
		final int position1=layout1.indexOfChild(vg1);
		// A row that is the last child has no following group, so only the box itself changes.
		if (position1<layout1.getChildCount()-1) {
			final View view1=layout1.getChildAt(position1+1);
			// A following sibling that is a plain View is skipped. Only a container can be passed
			// to setGroupChecked.
			if (view1 instanceof ViewGroup) {
				activity.setGroupChecked((ViewGroup)view1, isChecked);
			}
		}
		// This runs for every toggle, whether or not a group was updated.
		activity.reverseGeocodeTarget();
	}

}
