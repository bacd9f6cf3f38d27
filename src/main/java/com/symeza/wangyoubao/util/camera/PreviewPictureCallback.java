/*
 * Picture callback for CameraPreview that decodes the image at full size, hands it to the
 * preview's bitmap callback and restarts the preview. While burst photos remain, it counts one
 * down and requests the next shot. The delay between shots is parsed from "0", so the next shot
 * goes straight through phase 2 and takePictureWhenFocused. takingPicture is cleared only after
 * that request.
 */
package com.symeza.wangyoubao.util.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.Log;

final class PreviewPictureCallback implements Camera.PictureCallback
{
    final CameraPreview preview;
    
    PreviewPictureCallback(final CameraPreview preview) {
        super();
        this.preview = preview;
    }
    
    @Override
    public final void onPictureTaken(final byte[] array, final Camera camera) {
        System.gc();
        Log.d("CameraPreview", "onPictureTaken");
        // No options are passed, so unlike PictureDecoder the bitmap keeps the full capture
        // resolution.
        final Bitmap decodeByteArray = BitmapFactory.decodeByteArray(array, 0, array.length, null);
        this.preview.bitmapCallback.onBitmapReady(decodeByteArray);
        this.preview.afterPictureTaken();
        // Phase returns to 0 before the preview is restarted in both branches below.
        this.preview.phase = 0;
        if (this.preview.remainingBurstPhotos > 0) {
            this.preview.startCameraPreview();
            Log.d("CameraPreview", "burst mode photos remaining: onPictureTaken started preview");
        }
        else {
            this.preview.phase = 0;
            Log.d("CameraPreview", "pause_preview? " + false);
            this.preview.startCameraPreview();
            // setupCamera(true) runs only after the last shot; a burst continuation calls
            // setupCamera(false) further down instead.
            this.preview.setupCamera(true);
            Log.d("CameraPreview", "onPictureTaken started preview");
        }
        System.gc();
        if (this.preview.remainingBurstPhotos > 0) {
            // The count drops before the next shot is requested, so 2 remaining means two more
            // shots, each coming back through this method.
            --this.preview.remainingBurstPhotos;
            long delay;
            try {
                delay = Integer.parseInt("0") * 1000;
            }
            catch (NumberFormatException ex) {
                Log.e("CameraPreview", "failed to parse timer_value: " + "0");
                ex.printStackTrace();
                delay = 0L;
            }
            // A zero delay takes the next shot at once; a positive delay goes through
            // takePictureDelayed.
            if (delay == 0L) {
                this.preview.phase = 2;
                this.preview.setupCamera(false);
                this.preview.takePictureWhenFocused();
            }
            else {
                this.preview.takePictureDelayed(delay);
            }
        }
        this.preview.takingPicture = false;
    }
}
