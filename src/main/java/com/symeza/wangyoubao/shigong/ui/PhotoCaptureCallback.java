package com.symeza.wangyoubao.shigong.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.util.BitmapUtil;
import com.symeza.wangyoubao.util.camera.BitmapCallback;
import com.symeza.wangyoubao.util.camera.MyImageView;

final class PhotoCaptureCallback implements BitmapCallback {

    final SfCameraActivity activity;

    PhotoCaptureCallback(SfCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBitmapReady(Bitmap cameraPictureBitmap) {
        // A null bitmap means the capture failed. The user sees a toast and the shutter button
        // again, and photoBitmap and the image view are left unchanged.
        if (cameraPictureBitmap != null) {
            activity.photoBitmap = cameraPictureBitmap;
            // The view is looked up on the first successful capture and reused after that.
            if (activity.imageView == null) {
                activity.imageView = (MyImageView) activity.findViewById(R.id.crmera_view_save);
            }
            // photoBitmap keeps the bitmap as delivered; only the result of toPreviewBitmap is
            // shown.
            activity.imageView.setImageBitmap(BitmapUtil.toPreviewBitmap(activity.photoBitmap));
            activity.setCaptureMode(true);
        } else {
            Toast.makeText(activity, "拍照失败", Toast.LENGTH_SHORT).show();
            activity.findViewById(R.id.button_camera).setVisibility(View.VISIBLE);
        }
    }
}
