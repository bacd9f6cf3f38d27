/*
 * Handles messages posted to RWEditActivity's handler from background work, on the thread that
 * owns that handler. It recognizes three codes: check items loaded, signature form loaded, and
 * text to show as a long toast. Any other code is ignored.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.view.View;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.ruwang.model.StationCheckedForm;

import java.util.List;
import java.util.Map;

final class MessageCallback implements Handler.Callback {
    final RWEditActivity activity;

    MessageCallback(RWEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 179163137://数据载入成功
                ((RelativeLayout) activity.findViewById(R.id.rw_deit_view_relativelayout)).setBackgroundColor(0xFFFFFFFF);
                // The loaded list replaces activity.items wholesale, and a new CheckItemAdapter is
                // built over it on each load.
                List list = (List) msg.obj;
                activity.items.clear();
                activity.items.addAll(list);
                CheckItemAdapter adapter = new CheckItemAdapter(activity, activity.getBaseContext(), activity.items);
                activity.listView.setAdapter(adapter);
                // Every group is expanded so all check rows show at once.
                for (int i = 0; i < activity.items.size(); i++)
                    activity.listView.expandGroup(i);
                // The header title comes from the first group's twoTag; with an empty list the
                // previous title stays.
                if (activity.items.size() > 0) {
                    Map firstpanel = (Map) activity.items.get(0);
                    ((TextView) activity.findViewById(R.id.brand_headtitle)).setText((String) firstpanel
                            .get("twoTag"));
                }
                activity.findViewById(R.id.rw_deit_view_relativelayout_view).setVisibility(View.VISIBLE);
                break;
            case 179163138:
                StationCheckedForm form = (StationCheckedForm) msg.obj;
                // Each signature is decoded from its bytes only when present, so a null form or a
                // null signature leaves that view as it was.
                if (form != null) {
                    if (form.getJiansheSign() != null) {
                        activity.constructionSignView.setBackgroundResource(R.drawable.icon_signaturn);
                        activity.constructionSignView.setImageBitmap(BitmapFactory.decodeByteArray(form.getJiansheSign(),
                                0, form.getJiansheSign().length));
                    }
                    if (form.getWeihuSign() != null) {
                        activity.maintenanceSignView.setBackgroundResource(R.drawable.icon_signaturn);
                        activity.maintenanceSignView.setImageBitmap(BitmapFactory.decodeByteArray(form.getWeihuSign(),
                                0, form.getWeihuSign().length));
                    }

                    if (form.getWangyouSign() != null) {
                        activity.customerSignView.setBackgroundResource(R.drawable.icon_signaturn);
                        activity.customerSignView.setImageBitmap(BitmapFactory.decodeByteArray(form.getWangyouSign(), 0,
                                form.getWangyouSign().length));
                    }
                }
                break;
            case 179163139:
                Toast.makeText(activity, ((String) msg.obj), Toast.LENGTH_LONG)
                        .show();
                break;
        }
        // Returning true marks every message as handled, unknown codes included.
        return true;
    }
}
