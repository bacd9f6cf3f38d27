/*
 * Runnable that sends message 0 to the activity's handler; PictureHandlerCallback turns that
 * message into applying the zoom scale.
 */
package com.symeza.wangyoubao.app.activity;

final class PictureStartRunnable implements Runnable
{
 final PictureBrowsingActivity activity;

 PictureStartRunnable ( PictureBrowsingActivity activity )
 {
  this.activity = activity;
 }

 @Override
 public final void run ( )
 {
  
  activity.handler.sendEmptyMessage ( 0 );
 }
}
