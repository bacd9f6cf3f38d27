/*
 * Single-method callback that receives a decoded photo, or null when no photo could be produced.
 */
package com.symeza.wangyoubao.util.camera;

import android.graphics.Bitmap;

//包装的 bitmap 回调接口，拍照回调使用这个
public interface BitmapCallback
{
    void onBitmapReady(final Bitmap bitmap);
}
