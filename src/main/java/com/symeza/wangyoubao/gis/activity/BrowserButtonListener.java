/*
 * Handles the file browser's two buttons: OK returns the first selected file to the caller as an
 * activity result and closes the browser, while cancel closes it with no result.
 */
package com.symeza.wangyoubao.gis.activity;

import android.content.Intent;
import android.view.View;

import com.symeza.wangyoubao.R;

import java.io.File;
import java.util.Map;

/**
 * File Browser, File-list button listener.
 */
final class BrowserButtonListener implements View.OnClickListener
{
    final AW_BrowserActivity activity;
    BrowserButtonListener(AW_BrowserActivity _a) {
        this.activity = _a;
    }
    public void onClick(View v) {
        switch (v.getId())
        {
        case R.id.browser_ok_btn:
            // With nothing selected, OK leaves the browser open; the return skips the fall-through
            // to finish.
            if (activity.fileItems.size() > 0)
            {
                @SuppressWarnings("unchecked")
                Map<String, Object> item = activity.fileItems.get(0);
                // For example, ParentPath "/sdcard/data" and Title "a.csv" give
                // "/sdcard/data/a.csv".
                String path = ((String) item.get("ParentPath")) + File.separator + ((String) item.get("Title"));
                File f = new File(path);
                // File.lastModified gives 0 when the file does not exist, and that 0 is passed
                // back unchanged.
                long lastmodified = f.lastModified();
                Intent intent = new Intent();
                intent.putExtra("FilePath", path);
                intent.putExtra("FileLastModified", lastmodified);
                activity.setResult(17, intent);
            }
            else
            {return;}
            // falls through to finish()
        case R.id.browser_cancel_btn: activity.finish();
        break;
        default:
        break;
        }
    }
}
