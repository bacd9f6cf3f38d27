/*
 * Saves the two edited text fields for the current station and then starts the form edit thread.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.view.View;

import com.symeza.wangyoubao.ruwang.check.StationCheckDb;

final class SaveClickListener implements View.OnClickListener {
  final RWEditActivity activity;
  
  SaveClickListener(final RWEditActivity target)
  {
    activity = target;
  }
  
  /**
   * Both database writes run on the UI thread and finish before startEditFormThread is called.
   */
  @Override
  public final void onClick(final View v) {
    // The company text comes from constructionUnitEdit and the results text from checkpointsEdit.
    // Both are keyed by the activity's enbId.
    StationCheckDb.updateCompany(activity,
        activity.enbId,
        activity.constructionUnitEdit.getText().toString());
    StationCheckDb.updateResults(activity,
        activity.enbId,
        activity.checkpointsEdit.getText().toString());
    RWEditActivity.startEditFormThread(activity);
  }
}
