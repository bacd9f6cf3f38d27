package com.symeza.wangyoubao.ruwang.activity;

/**
 * Runs RWEditActivity.loadCheckItems off the UI thread for the device tab.
 */
final class DeviceSafeLoadThread extends Thread {
  final TabSwitchListener listener;
  
  DeviceSafeLoadThread(final TabSwitchListener target){
    listener = target;
  }
  
  @Override
  public final void run() {
    RWEditActivity.loadCheckItems(listener.activity);
  }
}
