/*
 * Bitmap callback for the camera screen: a decoded photo is stored on the activity and shown in
 * the preview image, while a null result shows a failure toast and brings back the camera button.
 */
package com.symeza.wangyoubao.util.camera;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.util.BitmapUtil;

final class PhotoCaptureCallback implements BitmapCallback
{
    final CameraActivity activity;
    
    PhotoCaptureCallback(final CameraActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onBitmapReady(final Bitmap bitmap) {
        if (bitmap != null) {
            this.activity.bitmap = bitmap;
            // The preview view is looked up on the first photo and cached on the activity for
            // later photos.
            if (this.activity.previewImage == null) {
                this.activity.previewImage = (MyImageView)this.activity.findViewById(R.id.crmera_view_saves);
            }
            // The raw bitmap stays in bitmap. Only the prepareForDisplay result is set on
            // the view.
            this.activity.previewImage.setImageBitmap(BitmapUtil.prepareForDisplay(this.activity.bitmap));
            CameraActivity.showPhotoPreview(this.activity);
        }
        else {
            // A null bitmap means no photo was decoded.
            Toast.makeText(this.activity.context, "拍照失败", Toast.LENGTH_SHORT).show();
            // Restoring the button also lets LocationReceiver resume handling location broadcasts,
            // since it ignores them while the button is gone.
            this.activity.cameraButton.setVisibility(View.VISIBLE);
        }
    }
}
