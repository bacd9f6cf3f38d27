/*
 * Sends long presses to the same camera method the photo button uses.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.view.View;

/**
 * Passes long presses to RWEditDetailActivity.openEnbCamera.
 */
final class DetailLongClickListener implements View.OnLongClickListener {
  final RWEditDetailActivity activity;
  
  DetailLongClickListener(final RWEditDetailActivity target)
  {
    activity = target;
  }

  @Override
  public final boolean onLongClick(final View v) {
    RWEditDetailActivity.openEnbCamera(activity, v);

    // Returning false marks the long press as not consumed, so the view's other touch handling may
    // still run.
    return false;
  }
}
