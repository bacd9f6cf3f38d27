/*
 * Applies background results to the AWLocalDBList screen on the handler's thread. Message 708611
 * swaps the list carried in msg.obj into the screen's dbItems and shows it through a SimpleAdapter
 * that lists each entry's "name". Message 708615 shows a short toast.
 */
package com.symeza.wangyoubao.gis.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.symeza.wangyoubao.R;

import java.util.List;
import java.util.Map;

/**
 * Local-DB-list message handler.
 */
final class AWLocalDBListHandler implements Handler.Callback {
    final AWLocalDBList list;

    /** Constructor------- */
    AWLocalDBListHandler(AWLocalDBList _list) {
        list = _list;
    }

    // Handler.Callback
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 708611:
            @SuppressWarnings("unchecked")
            List<Map<String,Object>> tmplist = (List<Map<String,Object>>)msg.obj;
            // The list is cleared and refilled in place because the adapter made on the first
            // message holds this same dbItems list, so notifyDataSetChanged alone shows the new
            // rows.
            list.dbItems.clear();
            list.dbItems.addAll(tmplist);
            BaseAdapter adapter = (BaseAdapter)list.dbList.getAdapter();
            if (adapter == null) {
                adapter = new SimpleAdapter(
                    list.getBaseContext(),
                    list.dbItems,
                    R.layout.rw_site_list_item,
                    new String[]{"name"},
                    new int[]{R.id.title}
                );
                list.dbList.setAdapter(adapter);
            } else {adapter.notifyDataSetChanged();}
            break;

        case 708615:
            // An Integer payload is used as a string resource id; any other object, null included,
            // is shown as its String.valueOf text.
            if (msg.obj instanceof Integer)
            {Toast.makeText(list.getBaseContext(), ((Integer)msg.obj).intValue(), Toast.LENGTH_SHORT).show();}
            else
            {Toast.makeText(list.getBaseContext(), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();}
            break;

        default:
            break;
        }
        return true;
    }
}
