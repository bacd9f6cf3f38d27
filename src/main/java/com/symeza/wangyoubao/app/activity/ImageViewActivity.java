/*
 * Shows an image file, whose path comes in the "url" extra, in an ImageView that the user can
 * drag, pinch-zoom and tap, all by editing one Matrix. onCreate decodes a downsampled bitmap and
 * picks a starting scale. onTouch runs a small state machine in touchMode (0 idle, 1 pressed, 3
 * dragging, 4 zooming, 6 set by setLongPressMode): each move rebuilds imageMatrix from the
 * savedMatrix snapshot, then the scale is clamped, centerImage recenters and the matrix is pushed
 * to the view. Taps are timed through handler, with one task posted 500 ms after a press and
 * another 300 ms after the first tap; a second tap inside that window fits the image to the
 * screen.
 */
package com.symeza.wangyoubao.app.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.symeza.wangyoubao.R;

// 图片缩放的类,实现图片的单击,双击,移动,放大,缩小的方法
public class ImageViewActivity extends BaseActivity implements View.OnTouchListener {
   private static final String TAG = "ImageViewActivity";

   private ImageView imageView;
   private String url;
   private DisplayMetrics displayMetrics;

   /**
    * imageMatrix is the live transform shown by the view; savedMatrix is its snapshot at the start
    * of a gesture, so each move applies its total offset or factor to a fixed base and nothing
    * accumulates.
    */
   Bitmap bitmap;
   Matrix imageMatrix = new Matrix();
   private Matrix savedMatrix = new Matrix();

   /**
    * Offset of the content area from the top of the window; it is subtracted from the display
    * height and from tap y, and stays 0 until onWindowFocusChanged runs.
    */
   int contentTop = 0;
   /**
    * Lowest scale a pinch may reach; onCreate sets it and it is never above 1.
    */
   private float minScale = 1.0F;
   private float currentScale = 1.0F;

   /**
    * 0 idle, 1 finger down without drag, 3 dragging, 4 two-finger zoom, 6 set by setLongPressMode;
    * ACTION_UP and ACTION_POINTER_UP reset it to 0.
    */
   int touchMode;
   /**
    * True from the first tap's release until the 300 ms task is cleared or a second tap arrives.
    */
   boolean waitingDoubleClick;
   View firstClickView;
   View touchView;
   MotionEvent firstEvent;
   MotionEvent downEvent;
   private PointF downPoint;
   private PointF midPoint;
   private PointF upPoint;
   /**
    * Finger spacing when the second finger lands; the zoom factor is current spacing divided by
    * this.
    */
   private float oldDistance;
   Matrix tempMatrix;
   @SuppressLint("HandlerLeak") Handler handler;
   Runnable longClickRunnable;
   Runnable clickRunnable;

   public ImageViewActivity() {
      touchMode = 0;
      waitingDoubleClick = false;
      firstClickView = null;
      touchView = null;
      firstEvent = null;
      downEvent = null;
      downPoint = new PointF();
      midPoint = new PointF();
      upPoint = new PointF();
      oldDistance = 1.0F;
      tempMatrix = new Matrix();
      handler = new ImageViewHandler(this);
      longClickRunnable = new ImageViewUpdateTask(this);
      clickRunnable = new ImageViewRefreshTask(this);
   }

   /**
    * Distance between pointers 0 and 1, so the event must carry two pointers; fingers at (0,0) and
    * (30,40) give 50.
    */
   private static float spacing(MotionEvent event) {
      float x = event.getX(0) - event.getX(1);
      float y = event.getY(0) - event.getY(1);
      return (float) Math.sqrt(x * x + y * y);
   }

   private void translate(float x, float y) {
      imageMatrix.postTranslate(x, y);
   }

   private void scale(float a, float b, float x, float y) {
      imageMatrix.postScale(a, b, x, y);
   }

   /**
    * Writes the average of pointers 0 and 1 into point, which becomes the pivot for zooming.
    */
   private static void computeMidPoint(PointF point, MotionEvent event) {
      float x = event.getX(0) + event.getX(1);
      float y = event.getY(0) + event.getY(1);
      point.set(x / 2.0F, y / 2.0F);
   }

   // 单击:记录点击位置是否落在图片内,然后关闭页面
   static void handleClick(ImageViewActivity activity, MotionEvent event) {
      float x = event.getX();
      float y = event.getY() - activity.contentTop;
      activity.tempMatrix.set(activity.imageMatrix);
      // The bitmap's on-screen bounds, found by mapping (0,0,width,height) through a copy of the
      // current matrix; the hit test is only logged.
      RectF rectF = new RectF(0.0F, 0.0F, activity.bitmap.getWidth(), activity.bitmap.getHeight());
      activity.tempMatrix.mapRect(rectF);
      Log.e(TAG, "x=" + x + " y=" + y);
      Log.i(TAG, "CLICK " + rectF.contains(x, y));
      activity.finish();
   }

   // 模式6:抬起时不再触发单击或双击
   static void setLongPressMode(ImageViewActivity activity) {
      activity.touchMode = 6;
   }

   private void updateImageMatrix() {
      imageView.setImageMatrix(imageMatrix);
   }

   static void clearDoubleClickWait(ImageViewActivity activity) {
      activity.waitingDoubleClick = false;
   }

   /**
    * Uses the smaller of the width and available-height ratios so the whole image fits: on a
    * 1080x1920 screen with contentTop 0, a 540x1200 bitmap gives min(2.0, 1.6) = 1.6. setScale
    * drops any translation, and centerImage then places the image.
    */
   final void fitToScreen() {
      currentScale = Math.min((float) displayMetrics.widthPixels / bitmap.getWidth(),
         (float) (displayMetrics.heightPixels - contentTop) / bitmap.getHeight());
      imageMatrix.setScale(currentScale, currentScale);
      centerImage();
   }

   /**
    * Works on each axis separately. If the mapped image is smaller than the space, it is centered.
    * If it is larger and leaves a gap at the start edge, it is pulled back to 0. If it leaves a
    * gap at the far edge, it is pushed to close it. For example, width 864 on a 1080-pixel screen
    * with left 0 gives dx = (1080 - 864) / 2 - 0 = 108.
    */
   private void centerImage() {
      float[] values = new float[8];
      tempMatrix.set(imageMatrix);
      RectF rectF = new RectF(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight());
      tempMatrix.mapRect(rectF);
      values[0] = rectF.top;
      values[1] = rectF.bottom;
      values[2] = rectF.left;
      values[3] = rectF.right;
      values[4] = rectF.width();
      values[5] = rectF.height();
      values[6] = rectF.centerX();
      values[7] = rectF.centerY();
      float height = values[5];
      float width = values[4];
      float top = values[0];
      float bottom = values[1];
      float left = values[2];
      float right = values[3];
      float dx = 0.0F;
      float dy = 0.0F;
      // Height available below contentTop.
      int kHeight = displayMetrics.heightPixels - contentTop;
      if (height < kHeight) {
         dy = (kHeight - height) / 2.0F - top;
      } else if (top > 0.0F) {
         dy = -top;
      } else if (bottom < kHeight) {
         dy = imageView.getHeight() - bottom;
      }
      int kWidth = displayMetrics.widthPixels;
      if (width < kWidth) {
         dx = (kWidth - width) / 2.0F - left;
      } else if (left > 0.0F) {
         dx = -left;
      } else if (right < kWidth) {
         dx = kWidth - right;
      }
      translate(dx, dy);
   }

   static void handleLongClick(ImageViewActivity activity) {
      Log.i(TAG, "LONG_CLICK");
      activity.fitToScreen();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Window features have to be requested before setContentView, so this call comes first.
      getWindow().requestFeature(1);
      setContentView(R.layout.activity_image_view);
      displayMetrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
      url = getIntent().getStringExtra("url");
      String path = url;
      // 设置图片大小
      BitmapFactory.Options options = new BitmapFactory.Options();
      // This first pass only fills outWidth and outHeight and allocates no pixels.
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(path, options); // 此时返回的bitmap为null
      int height = options.outHeight;
      int width = options.outWidth;
      // Downsamples when either side is over 640. The longer side decides (the width wins a tie).
      // If it is at least 1280, the sample size is that side divided by 640 in integer division,
      // otherwise 2. A 3000x2000 file gives 3000 / 640 = 4.
      if (height > 640 || width > 640) {
         if (height > width) {
            if (height >= 1280) {
               options.inSampleSize = options.outHeight / 640;
            } else {
               options.inSampleSize = 2;
            }
         } else {
            if (width >= 1280) {
               options.inSampleSize = options.outWidth / 640;
            } else {
               options.inSampleSize = 2;
            }
         }
      }
      // 设置图片大小结束
      options.inJustDecodeBounds = false;
      bitmap = BitmapFactory.decodeFile(path, options);
      imageView = (ImageView) findViewById(R.id.backgroundLayer);
      imageView.setImageBitmap(bitmap);
      imageView.setOnTouchListener(this);
      // contentTop is still 0 here, so the full display height is used. The image is only ever
      // shrunk: a 2160x1440 bitmap on 1080x1920 gives min(0.5, 1.33) = 0.5, while an image that
      // already fits keeps scale 1 and minScale becomes 1.
      float f = Math.min((float) displayMetrics.widthPixels / bitmap.getWidth(),
         (float) displayMetrics.heightPixels / bitmap.getHeight());
      minScale = f;
      Log.d(TAG, Float.toString(minScale));
      if (minScale < 1.0F) {
         // Scales about the origin; centerImage places the image later.
         scale(minScale, minScale, 0.0F, 0.0F);
         currentScale = minScale;
      } else {
         minScale = 1.0F;
         currentScale = minScale;
      }
   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      // Masking with 0xFF drops the pointer-index bits, so the POINTER_DOWN and POINTER_UP cases
      // match for any finger.
      switch (event.getAction() & 0x000000FF) {
         case MotionEvent.ACTION_DOWN:
            // A snapshot is taken on every press, so a later drag starts from the current view.
            savedMatrix.set(imageMatrix);
            downPoint.set(event.getX(), event.getY());
            // Only an idle press arms the 500 ms task. A press while waitingDoubleClick is set
            // cancels the pending single-tap task, so the coming release counts as the second tap.
            if (touchMode == 0) {
               touchMode = 1;
               handler.postDelayed(longClickRunnable, 500L);
               touchView = v;
               downEvent = event;
               if (waitingDoubleClick) {
                  handler.removeCallbacks(clickRunnable);
               }
            }
            break;
         case MotionEvent.ACTION_POINTER_DOWN:
            oldDistance = spacing(event);
            if (touchMode != 4) {
               Log.i(TAG, "START_ZOOM");
            }
            // Zoom starts only when the fingers are more than 10 px apart, which keeps the divisor
            // in the factor away from tiny values; the pivot is fixed at the midpoint.
            if (spacing(event) > 10.0F) {
               savedMatrix.set(imageMatrix);
               computeMidPoint(midPoint, event);
               touchMode = 4;
            }
            break;
         case MotionEvent.ACTION_MOVE:
            // A drag needs more than 10 px from the press point. The first move past it only
            // switches mode 1 to 3, which also stops the release from counting as a tap. Later
            // moves apply the whole offset since the press to savedMatrix.
            if (touchMode == 1 || touchMode == 3) {
               float dx = event.getX(0) - downPoint.x;
               float dy = event.getY(0) - downPoint.y;
               float distance = (float) Math.sqrt((double) (dx * dx + dy * dy));
               if (distance > 10.0F) {
                  if (touchMode == 1) {
                     Log.i(TAG, "START_MOVE");
                     touchMode = 3;
                     break;
                  } else if (touchMode == 3) {
                     Log.i(TAG, "MOVE");
                     imageMatrix.set(savedMatrix);
                     translate(event.getX() - downPoint.x, event.getY() - downPoint.y);
                     break;
                  }
               }
            }
            if (touchMode == 4 && spacing(event) > 10.0F) {
               imageMatrix.set(savedMatrix);
               // Fingers that start 100 px apart and are now 150 px apart give 1.5, applied around
               // midPoint.
               float factor = spacing(event) / oldDistance;
               scale(factor, factor, midPoint.x, midPoint.y);
               float[] values = new float[9];
               imageMatrix.getValues(values);
               Log.i(TAG, "ZOOM = " + values[0]);
               break;
            }
            break;
         case MotionEvent.ACTION_POINTER_UP:
            // The scale is recorded when a finger lifts during zoom. Mode then drops to 0, so the
            // finger still down neither drags nor taps until a fresh ACTION_DOWN.
            if (touchMode == 4) {
               computeMidPoint(midPoint, event);
               float[] values = new float[9];
               imageMatrix.getValues(values);
               currentScale = values[0];
               Log.i(TAG, "STOP_ZOOM = " + values[0]);
            }
            touchMode = 0;
            break;
         case MotionEvent.ACTION_UP:
            upPoint.set(event.getX(), event.getY());
            // Any release cancels the pending 500 ms task.
            handler.removeCallbacks(longClickRunnable);
            // Only a press that never became a drag counts as a tap. The first tap arms the 300 ms
            // wait; a second tap inside it cancels the wait and calls fitToScreen.
            if (touchMode == 1) {
               if (!waitingDoubleClick) {
                  waitingDoubleClick = true;
                  handler.postDelayed(clickRunnable, 300L);
                  firstClickView = v;
                  firstEvent = event;
               } else {
                  waitingDoubleClick = false;
                  handler.removeCallbacks(clickRunnable);
                  Log.i(TAG, "DOUBLE_CLICK");
                  fitToScreen();
               }
            } else if (touchMode == 3) {
               Log.i(TAG, "STOP_MOVE");
            }
            touchMode = 0;
      }
      // Runs after every event. values[0] is the x scale of the unrotated matrix. During zoom, a
      // scale below minScale is reset to a pure minScale scale. A scale above 10 is redone from
      // savedMatrix with factor 10 / saved scale, so a saved scale of 2 gets factor 5 and ends at
      // exactly 10.
      float[] values = new float[9];
      imageMatrix.getValues(values);
      if (touchMode == 4) {
         currentScale = values[0];
         if (values[0] < minScale) {
            imageMatrix.setScale(minScale, minScale);
            currentScale = minScale;
         }
         if (values[0] > 10.0F) {
            imageMatrix.set(savedMatrix);
            imageMatrix.getValues(values);
            float factor = 10.0F / values[0];
            currentScale = factor;
            scale(factor, factor, midPoint.x, midPoint.y);
         }
      }
      // The image is recentered after every event and then handed to the view.
      centerImage();
      updateImageMatrix();
      return true;
   }

   @Override
   public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      // The content view's top is read once the window has focus, and the image is recentered
      // against the new available height.
      contentTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
      centerImage();
      updateImageMatrix();
   }
}
