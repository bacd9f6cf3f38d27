/*
 * Carries out messages posted to RruFragment's handler, on the handler's thread. Message 0
 * rebuilds the disabled rows, 1 shows the thumbnail of row arg1 from the file path in obj, and 2
 * hides that thumbnail.
 */
package com.symeza.wangyoubao.shigong.equipment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.symeza.wangyoubao.R;
import com.nostra13.universalimageloader.core.ImageLoader;

final class RruMessageHandler implements Handler.Callback {
	final RruFragment fragment;

	RruMessageHandler(final RruFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage(final Message msg) {
		if (msg.what == 0) {
			fragment.populateRows(fragment.getActivity().getLayoutInflater(),
					false);
		} else if (msg.what == 1) {
			// Rows may have been cleared by a submit after the loader posted, so an index past the
			// current count is skipped.
			if (fragment.contentLayout.getChildCount() > msg.arg1) {
				ImageView imageButton = (ImageView) fragment.contentLayout
						.getChildAt(msg.arg1).findViewById(R.id.camera_btn_iv);
				// The fragment's camera_btn_iv click uses this tag to find the photo folder.
				imageButton.setTag((String) msg.obj);
				imageButton.setOnClickListener(fragment);
				imageButton.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage("file://" + (String) msg.obj, 
						imageButton, fragment.imageOptions);
			}
		} else if (msg.what == 2) {
			if (fragment.contentLayout.getChildCount() > msg.arg1) {
				fragment.contentLayout.getChildAt(msg.arg1).findViewById(
						R.id.camera_btn_iv).setVisibility(View.GONE);
			}
		}
		// True tells the Handler that the message was consumed.
		return true;
	}

}
