/*
 * Handles the picture activity's handler messages. Message 0 applies the activity's zoom scale to
 * the image view. Any other message tries showFirstPicture and, when it returns false, sends
 * message 1 to try again.
 */
package com.symeza.wangyoubao.app.activity;

import android.os.Handler;
import android.os.Message;

final class PictureHandlerCallback implements Handler.Callback
{
 final PictureBrowsingActivity activity;

 PictureHandlerCallback ( PictureBrowsingActivity activity )
 {
  this.activity = activity;
 }

 @Override
 public final boolean handleMessage ( Message msg )
 {
  
  if ( msg.what == 0 )
  {
   
   activity.imageView.setMultiple ( activity.zoomScale );
  }
  
  else
  {
   
   try
   {
    
    if ( !activity.showFirstPicture ( ) )
    {
     
     activity.handler.sendEmptyMessage ( 1 );
    }
   }
   catch ( Exception e )
   {
    
    // After an exception, the first picture is tried once more outside the try, so a second
    // failure propagates.
    activity.showFirstPicture ( );
   }
  }
  
  // Returning false lets the Handler also run its own handleMessage.
  return false;
 }
}
