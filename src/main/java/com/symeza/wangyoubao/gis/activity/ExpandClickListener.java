/*
 * Opens or closes a collapsible section. The clicked icon's row is found inside its enclosing
 * layout, and the view right after that row is shown or hidden. The icon switches between
 * aw_line_open and aw_line_close to match.
 */
package com.symeza.wangyoubao.gis.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.symeza.wangyoubao.R;

final class ExpandClickListener implements OnClickListener {
	final AW_GISMapActivity activity;

	ExpandClickListener(final AW_GISMapActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(final View v) {
		final ViewGroup vg=(ViewGroup)v.getParent();
		final ViewGroup layout=(ViewGroup)vg.getParent();
		final int position=layout.indexOfChild(vg);
		// If the row is the last child, there is nothing to toggle and the click does nothing.
		if (position<layout.getChildCount()-1) {
			final View view=layout.getChildAt(position+1);
			// The clicked view must be an ImageView, or this cast throws.
			final ImageView imageV=(ImageView)v;
			// Only VISIBLE counts as open. INVISIBLE or GONE both lead to showing the section.
			if (view.getVisibility()==View.VISIBLE) {
				// GONE also frees the section's layout space, so the rows below move up.
				view.setVisibility(View.GONE);
				imageV.setImageResource(R.drawable.aw_line_close);
			} else {
				view.setVisibility(View.VISIBLE);
				imageV.setImageResource(R.drawable.aw_line_open);
			}
		}
	}

}
