/*
 * Fills the cell detail screen when message 708609 arrives. The title label gets "CellTitle" and
 * the list shows the "ChildList" rows, both read from the activity's cellInfo map rather than from
 * the message. The rows are copied into cellList, which the adapter made on the first message
 * keeps using.
 */
package com.symeza.wangyoubao.gis.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symeza.wangyoubao.R;

import java.util.List;
import java.util.Map;

final class CellDetailHandler implements Handler.Callback
{
    final AW_CellDetailActivity activity;

    /** Constructor---------- */
    CellDetailHandler(AW_CellDetailActivity _a) {
        this.activity = _a;
    }

    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 708609:
                //标题
                String cname = (String)activity.cellInfo.get("CellTitle");
                TextView txt = (TextView)activity.findViewById(R.id.cell_title);
                txt.setText(cname);

                //内容
                List<Map<String, Object>> tmplist = (List<Map<String, Object>>)activity.cellInfo.get("ChildList");
                // cellInfo must already hold a "ChildList" list, since addAll throws a
                // NullPointerException on a missing one.
                activity.cellList.clear();
                activity.cellList.addAll(tmplist);

                BaseAdapter adapter = (BaseAdapter)activity.listView.getAdapter();
                if (adapter == null)
                {
                    adapter = new CellDetailAdapter(this.activity, activity.getBaseContext(), activity.cellList);
                    activity.listView.setAdapter(adapter);
                }
                else
                {adapter.notifyDataSetChanged();}
            break;

            default:
            break;
        }
        return true;
    }
}
