/*
 * Handler callback for LoadingDialog that maps message codes 0, 1 and 2 to the three loading
 * drawables on the dialog's image. It ignores other codes, does nothing before the image exists,
 * and always reports the message as handled.
 */
package com.symeza.wangyoubao.dialog;

import android.os.Handler;
import android.os.Message;

import com.symeza.wangyoubao.R;

final class LoadingFrameCallback implements Handler.Callback {
	final LoadingDialog dialog;
	LoadingFrameCallback(final LoadingDialog loadingDialog) {
        dialog = loadingDialog;
    }
	@Override public boolean handleMessage(final Message msg) {
		if (dialog.loadingImage != null) {
            switch (msg.what) {
                case 0:
                    dialog.loadingImage
                            .setBackgroundResource(R.drawable.loading_1);
                    break;
                case 1:
                    dialog.loadingImage
                            .setBackgroundResource(R.drawable.loading_2);
                    break;
                case 2:
                    dialog.loadingImage
                            .setBackgroundResource(R.drawable.loading_3);
                    break;
                default:
                    break;
            }
        }
		return true;
	}
}
