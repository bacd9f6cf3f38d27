/*
 * Face detection listener that stores the faces from each callback on the preview as a newly
 * allocated copy.
 */
package com.symeza.wangyoubao.util.camera;

import android.hardware.Camera;

final class FaceDetectionHandler implements Camera.FaceDetectionListener
{
    final CameraPreview preview;
    
    FaceDetectionHandler(final CameraPreview preview) {
        super();
        this.preview = preview;
    }
    
    @Override
    public final void onFaceDetection(final Camera.Face[] faces, final Camera camera) {
        // A new array on every callback means a reader still holding the previous array never sees
        // it change underneath it.
        this.preview.faces = new Camera.Face[faces.length];
        System.arraycopy(faces, 0, this.preview.faces, 0, faces.length);
    }
}
