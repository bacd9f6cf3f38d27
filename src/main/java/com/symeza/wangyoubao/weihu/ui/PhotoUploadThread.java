/*
 * Saves the camera activity's bitmapInfo to the database off the main thread. For a mode above 1
 * it then posts a MYDIALOG event with that mode on the default EventBus.
 */
package com.symeza.wangyoubao.weihu.ui;

import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.app.enums.ModeEnum;
import com.symeza.wangyoubao.app.enums.MyEvents;

import de.greenrobot.event.EventBus;

/**
 * 保存图片信息
 */
final class PhotoUploadThread extends Thread {
  final DwCameraActivity activity;

  PhotoUploadThread(DwCameraActivity cameraActivity) {
    super();
    this.activity = cameraActivity;
  }

  @Override
  public final void run() {
    DatabaseManager.getInstance().saveObject(this.activity, this.activity.bitmapInfo);
    if (this.activity.mode > 1) {
      EventBus.getDefault().post(
          new MyEvents(ModeEnum.MYDIALOG, this.activity.mode, "", true));
    }
  }
}
