/*
 * Sets the camera zoom from the activity's zoom bar on each progress change and refocuses when the
 * user lets go.
 */
package com.symeza.wangyoubao.weihu.ui;

import android.widget.SeekBar;

import com.symeza.wangyoubao.util.camera.CameraController;

/**
 * 进度条监听器
 */

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
  final DwCameraActivity activity;
  SeekBarListener(DwCameraActivity cameraActivity) {
    this.activity = cameraActivity;
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Reads the activity's zoomBar, not the seekBar argument, so the zoom follows that bar
    // whichever bar fired the event.
    CameraController.getInstance().setZoom(this.activity.zoomBar.getProgress());// 放大
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {
    CameraController.getInstance().configureFocus();// 设置聚焦
  }
}
