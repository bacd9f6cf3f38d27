/*
 * On focus loss, runs ViewUtil.onFocusLost and saves the checkpoints text as the station's results
 * through StationCheckDb.updateResults; gaining focus is ignored.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.view.View;

import com.symeza.wangyoubao.gis.util.ViewUtil;
import com.symeza.wangyoubao.ruwang.check.StationCheckDb;

final class RruFocusListener implements View.OnFocusChangeListener {
    final RWEditActivity activity;

    RruFocusListener(RWEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            ViewUtil.onFocusLost(view);
            StationCheckDb.updateResults(activity, activity.enbId, activity.checkpointsEdit.getText().toString());
        }
    }
}
