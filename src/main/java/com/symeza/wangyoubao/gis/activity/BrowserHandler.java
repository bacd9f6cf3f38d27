/*
 * Makes the browser's UI changes for messages posted by its worker threads. 11197697 copies a new
 * listing into dirItems, shows the first entry's parent path and binds or refreshes the file list.
 * 11197698 only refreshes the list so a changed selection is redrawn. 11197699 opens a dialog
 * whose button closes the browser. The adapter is made once over dirItems itself, so later
 * listings are copied into that list.
 */
package com.symeza.wangyoubao.gis.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.gis.cell.DialogUtil;

import java.util.List;
import java.util.Map;

/**
 * File Browser, Message Handler.
 */
final class BrowserHandler implements Handler.Callback
{
    final AW_BrowserActivity activity;

    /** Constructor ------------ */
    BrowserHandler(AW_BrowserActivity _a) {
        this.activity = _a;
    }

    public boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 11197697:
            @SuppressWarnings("unchecked")
            List<Map<String,Object>> tmplist = (List<Map<String, Object>>) msg.obj;
            activity.dirItems.clear();
            activity.dirItems.addAll(tmplist);

            // An empty listing leaves the label and list as they were and returns false, so the
            // Handler's own handleMessage also gets the message.
            if (activity.dirItems.size() <= 0) {return false;}

            Map<String, Object> item = activity.dirItems.get(0);
            TextView dir = (TextView)activity.findViewById(R.id.dir_path);
            dir.setText(String.valueOf(item.get("ParentPath")));

            ListView fileList = (ListView) activity.findViewById(R.id.file_list);
            BaseAdapter adapter = (BaseAdapter) fileList.getAdapter();
            if(adapter == null)
            {adapter = new BrowserFileAdapter(activity, activity.getBaseContext(), activity.dirItems);
                fileList.setAdapter(adapter);}
            else {adapter.notifyDataSetChanged();}
        break;

        case 11197698:
            ListView _fileList = (ListView)activity.findViewById(R.id.file_list);
            BaseAdapter _adapter = (BaseAdapter) _fileList.getAdapter();
            if(_adapter != null) {_adapter.notifyDataSetChanged();}
        break;

        case 11197699:
            DialogUtil.showDialog(activity, R.string.sdpath_null, new ExitDialogListener(this));
        break;

        default: break;
        }
        return true;
    }
}
