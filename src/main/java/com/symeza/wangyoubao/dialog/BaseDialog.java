/*
 * AlertDialog base for EdgingDialog, ListDialog, LoadingDialog and PingDialog. Its constructor
 * centres the window vertically before any subclass setup runs.
 */
package com.symeza.wangyoubao.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

public class BaseDialog extends AlertDialog {
	protected BaseDialog(Context context) {
        super(context);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
    }
}
