/*
 * Starts a new BrowserItemThread for each tapped row, so selecting a file or opening a directory
 * runs off the UI thread.
 */
package com.symeza.wangyoubao.gis.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * File Browser, file-list-item click listener.
 */
final class BrowserItemClickListener implements AdapterView.OnItemClickListener
{
    final AW_BrowserActivity activity;

    BrowserItemClickListener(AW_BrowserActivity _a) {
        this.activity = _a;
    }
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        new BrowserItemThread(this, parent, position).start();
    }
}
