package com.symeza.wangyoubao.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片处理：缩放、旋转、截取控件、合成、保存
 */
public final class BitmapUtil {

	/** 缩放到 width x height */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** 顺时针旋转 90 度 */
	public static Bitmap rotateBitmap(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(90);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** 把控件当前的样子画成图片 */
	public static Bitmap viewToBitmap(View view) {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** 把 overlay 画在 photo 上（左上角对齐），返回新图 */
	public static Bitmap combineBitmaps(Bitmap photo, Bitmap overlay) {
		Bitmap bitmap = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(photo, 0, 0, null);
		canvas.drawBitmap(overlay, 0, 0, null);
		return bitmap;
	}

	/** 存为 JPEG：目录 dir（不存在则创建）下的 name，成功返回 true */
	public static boolean saveBitmap(Bitmap bitmap, String dir, String name) {
		try {
			File folder = new File(dir);
			folder.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(folder, name));
			boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			return ok;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 拍照结果的显示用副本（与保存时一样缩放并转正），原图不变 */
	public static Bitmap toPreviewBitmap(Bitmap bitmap) {
		return rotateBitmap(scaleBitmap(bitmap, 640, 480));
	}

	// 各相机界面对同一操作所用的名字

	public static Bitmap compressBitmap(Bitmap bitmap, int width, int height) {
		return scaleBitmap(bitmap, width, height);
	}

	public static Bitmap getViewBitmap(View view) {
		return viewToBitmap(view);
	}

	public static Bitmap captureView(View view) {
		return viewToBitmap(view);
	}

	public static Bitmap mergeBitmaps(Bitmap photo, Bitmap overlay) {
		return combineBitmaps(photo, overlay);
	}

	public static Bitmap mergeBipmap(Bitmap photo, Bitmap overlay) {
		return combineBitmaps(photo, overlay);
	}

	public static boolean save(Bitmap bitmap, String dir, String name) {
		return saveBitmap(bitmap, dir, name);
	}

	public static Bitmap prepareForDisplay(Bitmap bitmap) {
		return toPreviewBitmap(bitmap);
	}

	public static Bitmap processBitmap(Bitmap bitmap) {
		return toPreviewBitmap(bitmap);
	}
}
