package com.symeza.wangyoubao.ruwang.activity;

/**
 * Runs RWEditActivity.access$3800 off the UI thread for the room tab.
 */
final class RoomSafeLoadThread extends Thread {
  final TabSwitchListener listener;
  
  RoomSafeLoadThread(final TabSwitchListener target){
    listener = target;
  }

  @Override
  public final void run() {
    RWEditActivity.access$3800(listener.activity);
  }
}
