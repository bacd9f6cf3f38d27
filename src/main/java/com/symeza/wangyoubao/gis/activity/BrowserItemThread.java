/*
 * Acts on one tapped browser row off the UI thread. A file row becomes the only selected item and
 * a refresh message is posted. Any other row navigates: position 0 goes to the parent directory
 * and other positions open the named subdirectory.
 */
package com.symeza.wangyoubao.gis.activity;

import android.widget.AdapterView;

import com.symeza.wangyoubao.R;

import java.io.File;
import java.util.Map;

final class BrowserItemThread extends Thread
{
    @SuppressWarnings("rawtypes")
    private final AdapterView parent;
    private final int position;
    final BrowserItemClickListener listener;

    /** Constructor */
    BrowserItemThread(BrowserItemClickListener _l, @SuppressWarnings("rawtypes") AdapterView parent, int position) {
        this.listener = _l;
        this.parent = parent;
        this.position = position;
    }
    public void run() {
        Map<String, Object> item = (Map<String, Object>)parent.getItemAtPosition(position);
        String path = (String)item.get("ParentPath");
        int iconid = (Integer)item.get("TypeIcon");
        if(iconid == R.drawable.myfiles_file_etc)
        {//选择
            listener.activity.fileItems.clear();
            listener.activity.fileItems.add(item);
            listener.activity.handler.sendEmptyMessage(11197698);
        }
        else
        {
            // At position 0, "/sdcard/maps" becomes "/sdcard", but "/sdcard" gives "" because its
            // only slash is at index 0, and an empty path loads nothing.
            if (position == 0)
            {path = path.lastIndexOf("/") > 0 ? path.substring(0, path.lastIndexOf("/")) : "";}
            else
            {path +=File.separator + ((String)item.get("Title"));}
            if (!path.equals("")) {listener.activity.loadDirectory(path);}
        }
    }
}
