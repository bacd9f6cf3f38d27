/*
 * Receives the camera utility's result and updates the capture activity. On success it keeps the
 * raw bitmap on the activity, shows a processed copy in the preview and switches the activity to
 * its captured state. On a null bitmap it reports failure and shows the shutter button again.
 */
package com.symeza.wangyoubao.weihu.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.util.BitmapUtil;
import com.symeza.wangyoubao.util.camera.BitmapCallback;
import com.symeza.wangyoubao.util.camera.MyImageView;

/**
 * 拍照结果回调
 */
final class CameraCallback implements BitmapCallback {
  final DwCameraActivity activity;
  CameraCallback(DwCameraActivity cameraActivity) {
    this.activity = cameraActivity;
  }

  @Override
  public final void onBitmapReady(Bitmap bitmap) {
    if (bitmap != null) {
      this.activity.bitmap = bitmap;
      // The preview view is looked up on the first successful shot and kept on the activity for
      // later shots.
      if (this.activity.previewImage == null) {
        this.activity.previewImage = (MyImageView) this.activity
            .findViewById(R.id.crmera_view_saves);
      }
      this.activity.previewImage.setImageBitmap(BitmapUtil.processBitmap(this.activity.bitmap));
      DwCameraActivity.showCapture(this.activity);
    } else {
      Toast.makeText(this.activity.context, "拍照失败", Toast.LENGTH_SHORT).show();
      this.activity.cameraButton.setVisibility(View.VISIBLE);
    }
  }
}
