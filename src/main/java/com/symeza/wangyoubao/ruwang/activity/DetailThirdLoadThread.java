/*
 * Holds the detail activity and, when started, calls the static group loader with index 2. A new
 * instance is needed for each load.
 */
package com.symeza.wangyoubao.ruwang.activity;

/**
 * Runs RWEditDetailActivity.loadGroupItems with 2 off the UI thread.
 */
final class DetailThirdLoadThread extends Thread {
  final RWEditDetailActivity activity;
  
  DetailThirdLoadThread(final RWEditDetailActivity target)
  {
    activity = target;
  }

  @Override
  public final void run() {
    RWEditDetailActivity.loadGroupItems(activity, 2);
  }
}
