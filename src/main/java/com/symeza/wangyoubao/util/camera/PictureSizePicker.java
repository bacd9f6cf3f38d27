package com.symeza.wangyoubao.util.camera;

import android.hardware.Camera;

import java.util.Collections;
import java.util.List;

/**
 * Picks CameraPreview's picture size.
 */
final class PictureSizePicker {

	/**
	 * The narrowest size at least minWidth wide, or the widest one if none is.
	 */
	Camera.Size pickSize(List<Camera.Size> sizes, int minWidth) {
		Collections.sort(sizes, new SizeComparator(this));
		for (Camera.Size size : sizes) {
			if (size.width >= minWidth) {
				return size;
			}
		}
		return sizes.get(sizes.size() - 1);
	}
}
