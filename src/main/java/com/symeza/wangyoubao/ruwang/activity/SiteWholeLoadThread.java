package com.symeza.wangyoubao.ruwang.activity;

/**
 * Runs RWEditActivity.loadCheckItems off the UI thread for the whole-site tab.
 */
final class SiteWholeLoadThread extends Thread {
  final TabSwitchListener listener;
  
  SiteWholeLoadThread(final TabSwitchListener target){
    listener = target;
  }

  @Override
  public final void run() {
    RWEditActivity.loadCheckItems(listener.activity);
  }
}
