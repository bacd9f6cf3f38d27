/*
 * Loads the browser's starting directory off the UI thread; when external storage is missing it
 * instead posts 11197699, which shows the dialog that closes the browser.
 */
package com.symeza.wangyoubao.gis.activity;

import android.os.Environment;

/**
 * File Browser, thread load file list.
 */
final class BrowserLoadThread extends Thread
{
    final AW_BrowserActivity activity;

    /** Constructor---------- */
    BrowserLoadThread(AW_BrowserActivity _a) {
        this.activity = _a;
    }
    public void run() {
        if(!Environment.getExternalStorageDirectory().exists())
        {
            activity.handler.sendEmptyMessage(11197699);
            return;
        }
        // A null or empty currentPath leaves the list unloaded.
        if (!"".equals(activity.currentPath) && activity.currentPath != null)
        {activity.loadDirectory(activity.currentPath);}
    }
}
