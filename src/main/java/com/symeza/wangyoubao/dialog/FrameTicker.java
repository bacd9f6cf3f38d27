/*
 * Moves LoadingDialog.frameIndex back and forth between 0 and 2, sends the new index to
 * frameHandler and reschedules itself after 1500 ms. Starting from 0, it sends 1, 2, 1, 0, 1 and
 * so on until dismiss removes it.
 */
package com.symeza.wangyoubao.dialog;

final class FrameTicker implements Runnable {
	final LoadingDialog dialog;
	FrameTicker(final LoadingDialog loadingDialog) {
        dialog = loadingDialog;
    }
	@Override public void run() {
		if (dialog.increasing) {
            if (dialog.frameIndex < 2) dialog.frameIndex++;
        } else {
            if (dialog.frameIndex > 0) dialog.frameIndex--;
        }
        if (dialog.frameIndex >= 2) {
            dialog.increasing = false;
        } else if (dialog.frameIndex <= 0) {
            dialog.increasing = true;
        }
        dialog.frameHandler.sendEmptyMessage(dialog.frameIndex);
        dialog.frameHandler.postDelayed(dialog.frameTicker,1500);
	}
}
