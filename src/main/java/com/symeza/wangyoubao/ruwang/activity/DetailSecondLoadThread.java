/*
 * Holds the detail activity and, when started, calls the static group loader with index 1. A new
 * instance is needed for each load.
 */
package com.symeza.wangyoubao.ruwang.activity;

/**
 * Runs RWEditDetailActivity.loadGroupItems with 1 off the UI thread.
 */
final class DetailSecondLoadThread extends Thread {
  final RWEditDetailActivity activity;
  
  DetailSecondLoadThread(final RWEditDetailActivity target)
  {
    activity = target;
  }

  @Override
  public final void run() {
    RWEditDetailActivity.loadGroupItems(activity, 1);
  }
}
