/*
 * Applies per-row photo lookup results to DesignPhotoActivity's photoContainer on the handler's
 * thread. PhotoLoadThread sends what 1 with the found path in obj, or what 2 when no file was
 * found, with arg1 holding the row index in both cases.
 */
package com.symeza.wangyoubao.guihua.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.symeza.wangyoubao.R;

final class DesignPhotoHandler implements Handler.Callback {
	final DesignPhotoActivity activity;
	DesignPhotoHandler(DesignPhotoActivity a){
		activity = a;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// A message for a row not yet added to the container is dropped.
			if (activity.photoContainer.getChildCount() > msg.arg1) {
				View childView = activity.photoContainer.getChildAt(msg.arg1);
				ImageView re = (ImageView) childView
						.findViewById(R.id.camera_btn_iv);
				// The path is kept as the view's tag, so the activity, set as its click listener,
				// can read which photo the view shows.
				re.setTag((String) msg.obj);
				re.setOnClickListener(activity);
				re.setVisibility(View.VISIBLE);
				activity.displayLocalImage((String) msg.obj, re);

				View iv = childView
						.findViewById(R.id.indicator1);
				iv.setBackgroundResource(R.drawable.gou);
			}
			break;

		case 2:
			View childView = activity.photoContainer.getChildAt(msg.arg1);
			View re = childView
					.findViewById(R.id.camera_btn_iv);
			re.setVisibility(View.GONE);

			View iv = childView
					.findViewById(R.id.indicator1);
			iv.setBackgroundResource(R.drawable.cha);
			break;

		default:
			break;
		}
		// Returning true marks the message as handled, so the Handler's own handleMessage is not
		// called.
		return true;
	}

}
