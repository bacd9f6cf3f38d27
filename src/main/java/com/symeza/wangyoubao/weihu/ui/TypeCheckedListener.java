/*
 * Reacts to a change of radio selection by calling InputMethodUtil with the group's window token,
 * hiding the add panel and setting the activity's infoType. It then posts loadRunnable to the list
 * view so the list reloads for that type.
 */
package com.symeza.wangyoubao.weihu.ui;

import android.view.View;
import android.widget.RadioGroup;

import com.android.zwq.ftp.InputMethodUtil;
import com.symeza.wangyoubao.R;

final class TypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final GcxjActivity activity;

    TypeCheckedListener(GcxjActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        InputMethodUtil.getInstances().inputMethod(activity, group.getWindowToken());
        activity.findViewById(R.id.site_add_panel).setVisibility(View.GONE);
        // Only the two known buttons set infoType, to 0 or 1, and trigger a reload; any other id
        // leaves the type and list unchanged, though the panel is still hidden.
        switch (checkedId) {
            case R.id.dwxj_rb_gcxj:
                activity.infoType = 0;
                activity.listView.post(activity.loadRunnable);
                break;
            case R.id.dwxj_rb_gctz:
                activity.infoType = 1;
                activity.listView.post(activity.loadRunnable);
                break;
        }
    }
}
