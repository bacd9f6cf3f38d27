/*
 * Handles confirmation of the new-project dialog. It checks the entered name, saves a new SfgcInfo
 * and then opens the detail screen for the saved record.
 */
package com.symeza.wangyoubao.shigong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.app.listener.ResultListener;
import com.symeza.wangyoubao.shigong.bean.SfgcInfo;

import java.util.List;

/**
 * 增加新的施工工程回调
 */
final class NewWorkConfirmListener implements ResultListener {

    final SfWorkActivity activity;

    NewWorkConfirmListener(SfWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onListener(int selectedIndex, Object sender, boolean isClickFromDialog) {
        // Calls not coming from the dialog do nothing. When they do, sender must be the dialog's
        // EditText or the cast fails.
        if (isClickFromDialog) {
            String title = ((EditText) sender).getText().toString();

            // Only a zero-length name is rejected; a name of spaces passes.
            if (title.isEmpty())
                activity.showCenterToast("工程名称不能为空!");
            else {
                // The duplicate check is an exact, case-sensitive comparison with the names
                // already in the adapter. A null list skips the check.
                List<?> infos = activity.adapter.getInfos();

                if (infos != null) {
                    for (int i = 0; i < infos.size(); i++) {
                        SfgcInfo temp = (SfgcInfo) infos.get(i);
                        if (temp.getName().equals(title)) {
                            activity.showCenterToast("工程名称重复!");
                            return;
                        }
                    }
                }

                SfgcInfo sfgcinfo = new SfgcInfo();
                sfgcinfo.setName(title);
                sfgcinfo.setUser(activity.getStoredValue());
                // The returned record replaces the local one. A null result means the save failed,
                // so no screen is opened.
                sfgcinfo = DatabaseManager.getInstance().saveSfgcInfo(
                        activity, sfgcinfo);

                if (sfgcinfo == null) {
                    activity.showCenterToast("新增失败!");
                    return;
                }

                Intent intent = new Intent(activity, SfWorkDetailActivity.class);
                Bundle bundle = new Bundle();
                // SfWorkDetailActivity reads this record under "data" for its title; request code
                // 101 tags the result.
                bundle.putSerializable("data", sfgcinfo);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 101);
            }
        }
    }
}
