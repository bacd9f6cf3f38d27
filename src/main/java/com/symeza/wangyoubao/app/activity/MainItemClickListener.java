/*
 * Routes taps on the main screen's function grid to feature screens. The tapped item is looked up
 * in activity.functionItems by position and dispatched on its icon resource, so the icon, not the
 * position or the label, decides the action. Icons ending in _undo show a no-permission toast,
 * known icons start their activity through startActivityWithExtras (some with a Bundle), and any
 * other icon shows an "in progress" toast built from the item's text.
 */
package com.symeza.wangyoubao.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.adapter.MenuItem2;
import com.symeza.wangyoubao.gis.activity.AW_GISMapActivity;
import com.symeza.wangyoubao.guihua.ui.DesignListActivity;
import com.symeza.wangyoubao.ruwang.activity.RWSiteListActivity;
import com.symeza.wangyoubao.shigong.ui.SfWorkActivity;
import com.symeza.wangyoubao.weihu.activity.CellInfoActivity;
import com.symeza.wangyoubao.weihu.ui.GcxjActivity;

final class MainItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    MainItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
        long id) {
        // A switch on drawable IDs needs them to be compile-time constants. R fields are constants
        // in an application module but not in a library module.
        switch (activity.functionItems.get(position).getIconRes()) {
            default:
                // For an item whose text is X, the toast reads "X功能正在完善中...".
                activity.showCenterToast(
                    (new StringBuilder(String.valueOf(activity.functionItems.get(
                        position).getText()))).append("功能正在完善中...").toString());
                break;
            case R.drawable.icon_main_two_gcxj: {
                activity.startActivityWithExtras(GcxjActivity.class, null);
                break;
            }
            // These seven icons open nothing and share the same no-permission toast.
            case R.drawable.icon_main_two_gcxj_undo:
            case R.drawable.icon_main_two_jzxh_undo:
            case R.drawable.icon_main_two_ktsq_undo:
            case R.drawable.icon_main_two_xnys_undo:
            case R.drawable.icon_main_two_sfgc_undo:
            case R.drawable.icon_main_two_sj_undo:
            case R.drawable.icon_main_two_xhcs_undo:
                activity.showCenterToast("无权限访问!");
                break;
            case R.drawable.icon_main_two_jzxh: {
                activity.startActivityWithExtras(CellInfoActivity.class, null);
                break;
            }
            // Both this item and the xnys item open RWSiteListActivity. The only difference is
            // stationType: 0 here and 1 there.
            case R.drawable.icon_main_two_ktsq: {
                Bundle bundle = new Bundle();
                bundle.putInt("stationType", 0);
                activity.startActivityWithExtras(RWSiteListActivity.class, bundle);
                break;
            }
            case R.drawable.icon_main_two_sfgc: {
                activity.startActivityWithExtras(SfWorkActivity.class, null);
                break;
            }
            case R.drawable.icon_main_two_sj: {
                activity.startActivityWithExtras(DesignListActivity.class, null);
                break;
            }
            // Only this item opens AW_GISMapActivity, with showsignal set to true.
            case R.drawable.icon_main_two_xhcs: {
                Bundle arguments = new Bundle();
                arguments.putBoolean("showsignal", true);
                activity.startActivityWithExtras(AW_GISMapActivity.class, arguments);
                break;
            }
            case R.drawable.icon_main_two_xnys: {
                Bundle arguments = new Bundle();
                arguments.putInt("stationType", 1);
                activity.startActivityWithExtras(RWSiteListActivity.class, arguments);
                break;
            }
        }
    }
}
