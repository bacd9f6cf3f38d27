package com.symeza.wangyoubao.ruwang.activity;

/**
 * Runs RWEditActivity.loadCheckItems off the UI thread for the room tab.
 */
final class RoomSafeLoadThread extends Thread {
  final TabSwitchListener listener;
  
  RoomSafeLoadThread(final TabSwitchListener target){
    listener = target;
  }

  @Override
  public final void run() {
    RWEditActivity.loadCheckItems(listener.activity);
  }
}
