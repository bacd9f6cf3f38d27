// Stand-in for the Baidu map SDK class BitmapDescriptor: a drawable resource, decoded when first drawn.
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
	private final int resourceId;
	private Bitmap bitmap;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	Bitmap bitmap(Resources res) {
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(res, resourceId);
		}
		return bitmap;
	}
}
