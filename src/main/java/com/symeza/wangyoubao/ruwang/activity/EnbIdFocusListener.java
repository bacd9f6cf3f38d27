/*
 * When the watched field loses focus, runs ViewUtil.onFocusLost on it and saves the
 * construction-unit text as the station's company through StationCheckDb.updateCompany; gaining
 * focus does nothing.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.view.View;

import com.symeza.wangyoubao.gis.util.ViewUtil;
import com.symeza.wangyoubao.ruwang.check.StationCheckDb;

final class EnbIdFocusListener implements View.OnFocusChangeListener {
    final RWEditActivity activity;

    EnbIdFocusListener(RWEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            ViewUtil.onFocusLost(view);
            StationCheckDb.updateCompany(activity, activity.enbId, activity.constructionUnitEdit.getText().toString());
        }
    }
}
