/*
 * Handles both EdgingDialog buttons. It reports the request code, the content and whether OK was
 * hit to the dialog's ResultListener. Without a listener, it posts the same data as a MYDIALOG
 * event on the default EventBus. Either way, it then dismisses the dialog.
 */
package com.symeza.wangyoubao.dialog;

import android.view.View;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.enums.ModeEnum;
import com.symeza.wangyoubao.app.enums.MyEvents;

import de.greenrobot.event.EventBus;

final class EdgingClickListener implements View.OnClickListener {
	final EdgingDialog dialog;
	EdgingClickListener(final EdgingDialog edgingDialog) {
        dialog = edgingDialog;
    }
	@Override
	public void onClick(final View v) {
		if (dialog.listener != null) {
            dialog.listener.onListener(dialog.requestCode, dialog.content, (v.getId() == R.id.btn_dialog_edging_ok));
        } else {
            EventBus.getDefault().post(new MyEvents(ModeEnum.MYDIALOG, dialog.requestCode, dialog.content, (v.getId() == R.id.btn_dialog_edging_ok)));
        }
		if (dialog.isShowing()) {
            dialog.dismiss();
        }
	}
}
