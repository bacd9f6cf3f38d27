/*
 * Picture callback for CameraController that stops the preview, decodes the captured bytes into a
 * bitmap downsampled by size, and passes the result to the controller's bitmap callback.
 */
package com.symeza.wangyoubao.util.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

final class PictureDecoder implements Camera.PictureCallback
{
    final CameraController controller;
    
    PictureDecoder(final CameraController controller) {
        super();
        this.controller = controller;
    }
    
    @Override
    public final void onPictureTaken(final byte[] array, final Camera camera) {
        // The preview is stopped before decoding and is not restarted here.
        this.controller.stopPreview();
        Bitmap decodeByteArray = null;
        if (array != null) {
            // 先只读取尺寸，超过 640 时按比例缩小采样
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this returns no bitmap and only fills outWidth and
            // outHeight.
            BitmapFactory.decodeByteArray(array, 0, array.length, options);
            final int outHeight = options.outHeight;
            final int outWidth = options.outWidth;
            // Images no larger than 640 on both sides decode at full size.
            if (outHeight > 640 || outWidth > 640) {
                if (outHeight > outWidth) {
                    // The larger side decides; from 1300 up it is divided by 640 with integer
                    // division, e.g. 2592 gives 4 and 1920 gives 3, and from 641 to 1299 the value
                    // is 2. Equal sides take the width branch.
                    if (outHeight >= 1300) {
                        options.inSampleSize = options.outHeight / 640;
                    }
                    else {
                        options.inSampleSize = 2;
                    }
                }
                else if (outWidth >= 1300) {
                    options.inSampleSize = options.outWidth / 640;
                }
                else {
                    options.inSampleSize = 2;
                }
            }
            // This must be reset, or the second decode would again return only bounds.
            options.inJustDecodeBounds = false;
            // This can still return null if the bytes cannot be decoded, and that null reaches the
            // callback like missing data.
            decodeByteArray = BitmapFactory.decodeByteArray(array, 0, array.length, options);
        }
        // Called even with null, which signals that nothing was decoded. The callback must be set
        // before a capture. The callback keeps the bitmap, so it is not recycled here.
        this.controller.callback.onBitmapReady(decodeByteArray);
    }
}
