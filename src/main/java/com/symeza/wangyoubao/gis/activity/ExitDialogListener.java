/*
 * Closes the file browser when any button of its dialog is pressed, reaching the activity through
 * the handler that created it.
 */
package com.symeza.wangyoubao.gis.activity;

import android.content.DialogInterface;

/**
 * File Browser, Dialog listener
 */
final class ExitDialogListener implements android.content.DialogInterface.OnClickListener
{
    final BrowserHandler handler;
    ExitDialogListener(BrowserHandler _h) {
        this.handler = _h;
    }
    public void onClick(DialogInterface dialog, int which) {
        handler.activity.finish();
    }
}
