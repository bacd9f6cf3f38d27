package com.symeza.wangyoubao.app.activity;

import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.bean.BitmapInfo;
import com.symeza.wangyoubao.app.bean.XncsBitmap;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.guihua.bean.DesignBitMap;
import com.symeza.wangyoubao.shigong.bean.SfBitMap;

import java.io.File;

final class BitmapRecordSaver extends Thread
{
 final PictureBrowsingActivity activity;

 private final String filePath;

 BitmapRecordSaver ( PictureBrowsingActivity activity , String filePath )
 {
  this.activity = activity;
  this.filePath = filePath;
 }

 @Override
 public final void run ( )
 {
  
  try
  {
   
   File saveFile = new File (
     filePath
       .replace ( "file://" , "" ) );
   
   if ( saveFile.exists ( ) )
   {
    
    saveFile.delete ( );
    
    activity.hasChanged = true;
    
    switch ( activity.sourceType )
    {
     
     case 0:
      
      BitmapInfo bitmapInfo = new BitmapInfo ( );
      
      bitmapInfo.setName ( saveFile.getName ( ) );
      
      // The record path is the parent directory plus a trailing slash; for example,
      // /sdcard/pics/a.jpg gives the name a.jpg and the path /sdcard/pics/.
      bitmapInfo.setPath ( saveFile.getParent ( ) + "/" );
      
      DatabaseManager.getInstance ( ).deleteBitmapRecord ( AppConfig.appContext , bitmapInfo );
      
      break;
     
     case 1:
      
      SfBitMap sfBitMap = new SfBitMap ( );
      
      sfBitMap.setName ( saveFile.getName ( ) );
      
      sfBitMap.setPath ( saveFile.getParent ( ) + "/" );
      
      DatabaseManager.getInstance ( ).deleteBitmapRecord ( AppConfig.appContext , sfBitMap );
      
      break;
     case 2:
      
      DesignBitMap designBitMap = new DesignBitMap ( );
      
      designBitMap.setName ( saveFile.getName ( ) );
      
      designBitMap.setPath ( saveFile.getParent ( ) + "/" );
      
      DatabaseManager.getInstance ( ).deleteBitmapRecord ( AppConfig.appContext , designBitMap );
      
      break;
     case 3:
      
      XncsBitmap xncsBitMap = new XncsBitmap ( );
      
      xncsBitMap.setName ( saveFile.getName ( ) );
      
      // For this type the path is set without the trailing slash.
      xncsBitMap.setPath ( saveFile.getParent ( ) );
      
      DatabaseManager.getInstance ( ).deleteBitmapRecord ( AppConfig.appContext , xncsBitMap );
      
      break;
     
     // Any other sourceType deletes the file but leaves the database untouched.
     default:
      
      break;
    }
   }
  }
  catch ( Exception e )
  {
   
   // The error is only printed; nothing is reported back to the activity.
   System.out.println ( "错误：" + e.getMessage ( ) );
  }
 }
}
