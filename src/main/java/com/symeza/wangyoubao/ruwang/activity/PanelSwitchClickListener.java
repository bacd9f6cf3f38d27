/*
 * Switches between the check-list panel and the signature panel by the clicked view's id, showing
 * one and hiding the other.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.view.View;

import com.symeza.wangyoubao.R;

final class PanelSwitchClickListener implements View.OnClickListener {
    final RWEditActivity activity;

    PanelSwitchClickListener(RWEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.rw_project_check:
                activity.findViewById(R.id.rw_sign_panel).setVisibility(View.GONE);
                activity.findViewById(R.id.listv_panel).setVisibility(View.VISIBLE);
                break;
            case R.id.rw_sign:
                // Opening the signature panel also runs the activity itself as a Runnable on a new
                // thread, once per click.
                new Thread(activity).start();
                activity.findViewById(R.id.listv_panel).setVisibility(View.GONE);
                activity.findViewById(R.id.rw_sign_panel).setVisibility(View.VISIBLE);
                break;
        }
    }
}
