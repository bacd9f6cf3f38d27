/*
 * Shows an alert with a single OK button wired to the caller's listener, unless the host Activity
 * is already finishing. The context is cast to Activity, so it must be one. An Integer message is
 * read as a string resource id, and any other object is turned into text with String.valueOf.
 */
package com.symeza.wangyoubao.gis.cell;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

public final class DialogUtil {
    public static void showDialog(Context context, Object object, DialogInterface.OnClickListener listener){
        if (!((Activity)context).isFinishing()) {
            String msg=null;
            if (object instanceof Integer) {
                msg=context.getString((int)object);
            }else {
                msg=String.valueOf(object);
            }
            Dialog dialog=new AlertDialog.Builder(context)
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(msg)
                    .setNegativeButton(android.R.string.ok, listener)
                    .create();
            // Window features must be requested before the dialog is shown, which is why this
            // comes before show.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.show();
        }
    }
}
