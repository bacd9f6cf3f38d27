/*
 * Holds the detail activity and, when started, calls the static group loader with index 0. A
 * Thread can start only once, so each load needs a new instance.
 */
package com.symeza.wangyoubao.ruwang.activity;

/**
 * Runs RWEditDetailActivity.loadGroupItems with 0 off the UI thread.
 */
final class DetailFirstLoadThread extends Thread {
  final RWEditDetailActivity activity;
  
  DetailFirstLoadThread(final RWEditDetailActivity target)
  {
    activity = target;
  }

  @Override
  public final void run() {
    RWEditDetailActivity.loadGroupItems(activity, 0);
  }
}
