/*
 * Lists the regions the user may download offline database files for, and runs those downloads.
 * onCreate reads the allowed region codes from shared preferences, sets up the views and starts
 * the activity itself as a background Runnable. run builds province groups from two-character
 * codes and child regions from longer codes grouped by their first two characters, compares each
 * region's .cif file with today's date, and posts a TASK event. onEventMainThread shows the list
 * on that event and follows NETWORK events for progress, failure, completion (which starts
 * unpacking) and reset. groups, childrenByGroup and allProvince are filled on the background
 * thread and handed to the adapter on the main thread.
 */
package com.symeza.wangyoubao.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.adapter.DownloadExpandableAdapter;
import com.symeza.wangyoubao.app.bean.CityInfo;
import com.symeza.wangyoubao.app.config.ConfigLoader;
import com.symeza.wangyoubao.app.config.StoragePaths;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.app.enums.ModeEnum;
import com.symeza.wangyoubao.app.enums.MyEvents;
import com.symeza.wangyoubao.app.probutton.CircularProgressButton;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownDbActivity extends NetworkActivity implements Runnable
{
 
 CircularProgressButton downloadButton;
 
 TextView sizeText;
 
 private TextView finishedText;

 private RelativeLayout frontLayout;

 
 /**
  * Allowed region codes from the depart preference; only the keys are used, and the key "1"
  * selects the whole-province entry.
  */
 private HashMap<String, String> cityCodes;

 private ExpandableListView.OnGroupExpandListener groupExpandListener = new AccordionExpandListener ( this );

 
 /**
  * Whole-province entry with code "1". Its selected flag decides whether the download button or a
  * finished status is shown.
  */
 private DownloadItem allProvince = new DownloadItem ( this , "全省" , "1" );
 
 private View.OnClickListener downClickListener = new ToggleClickListener ( this );
 
 private List<DownloadItem> groups = new ArrayList<DownloadItem> ( );
 
 /**
  * Maps each group's two-character code (its url) to its child regions. Every group needs an entry
  * here, because the loops read the list by group url without a null check.
  */
 private HashMap<String, List<DownloadItem>> childrenByGroup = new HashMap<String, List<DownloadItem>> ( );
 
 DownloadExpandableAdapter cityAdapter;
 
 /**
  * The current download thread. It is replaced on each start and disconnected on stop or destroy.
  */
 DbDownloadThread downloadThread;
 
 ExpandableListView expandList;

 // 开始下载时显示进度并启动下载线程，否则隐藏进度并断开下载
 static void setDownloading ( DownDbActivity activity , boolean downloading )
 {
  if ( downloading )
  {
   activity.sizeText.setText ( "0%" );
   activity.sizeText.setVisibility ( View.VISIBLE );
   activity.downloadThread = new DbDownloadThread ( activity );
   activity.downloadThread.start ( );
  }
  else
  {
   activity.sizeText.setVisibility ( View.GONE );
   // If stop is called before any download has started, downloadThread is null and only the
   // progress text is hidden.
   if ( activity.downloadThread != null )
   {
    activity.downloadThread.disconnect ( );
   }
  }
 }
 
 /**
  * Zeroes every group and child size and sets selection. Children are selected only while the
  * button shows progress above 0; groups are also selected when flag is true, which happens after
  * a network error. For example, progress 0 with flag false unselects everything. The result is
  * then pushed to the adapter.
  */
 private void resetDownloadState ( boolean flag )
 {
  for ( int i = 0 ; i < groups.size ( ) ; i++ )
  {
   
   groups.get ( i ).setSelected ( ( downloadButton.getProgress ( ) > 0 ) || flag );
   groups.get ( i ).setSize ( 0 );
   for ( int j = 0 ; j < childrenByGroup.get ( groups.get ( i ).getUrl ( ) ).size ( ) ; j++ )
   {
    
    childrenByGroup.get ( groups.get ( i ).getUrl ( ) ).get ( j ).setSelected ( downloadButton.getProgress ( ) > 0 );
    childrenByGroup.get ( groups.get ( i ).getUrl ( ) ).get ( j ).setSize ( 0 );
   }
  }
  
  cityAdapter.setData ( groups , childrenByGroup );
 }

 /**
  * Static entry point for other classes; it resets without forcing the groups selected.
  */
 static void resetDownload ( DownDbActivity activity )
 {
  activity.resetDownloadState ( false );
 }

 @Override
 protected void onCreate ( Bundle savedInstanceState )
 {
  
  super.onCreate ( savedInstanceState );
  
  setContentView ( R.layout.wq_activity_db_down );
  
  ConfigLoader.getInstance ( );
  
  cityCodes = ConfigLoader.parseIdMap (
    SharedPreHandler.getShared ( this )
      .getStringShared (
        PrefKeys.getInstance ( ).getDepartKey ( ) , "" ) );
  
  findViewById ( R.id.titleBar_icon )
    .setBackgroundResource ( R.drawable.actionbar_back_icon );
  
  ( ( TextView ) findViewById ( R.id.appName ) ).setText ( getString ( R.string.jzgcxz ) );
  
  downloadButton = ( CircularProgressButton ) findViewById ( R.id.adapter_db_btn_down );
  
  // The button is shown at first only when the whole province is allowed; the TASK 0 event later
  // sets its final state.
  downloadButton.setVisibility ( cityCodes.get ( "1" ) != null ? View.VISIBLE : View.GONE );
  
  downloadButton.setOnClickListener ( downClickListener );
  
  frontLayout = ( RelativeLayout ) findViewById ( R.id.front );
  
  // The content stays hidden until run posts its TASK event.
  frontLayout.setVisibility ( View.GONE );
  
  sizeText = ( TextView ) findViewById ( R.id.adapter_db_size );
  
  finishedText = ( TextView ) findViewById ( R.id.adapter_db_tv_downYes );
  
  expandList = ( ExpandableListView ) findViewById ( R.id.dbdowm_exlist );
  
  cityAdapter = new DownloadExpandableAdapter (
    this , getLayoutInflater ( ) , expandList );
  
  expandList.setAdapter ( cityAdapter );
  
  expandList.setOnGroupExpandListener ( groupExpandListener );
  
  // Registered before the thread posts its TASK event (onResume's register then finds it done).
  EventBus.getDefault ( ).register ( this );
  ( new Thread ( this ) ).start ( );
 }

 @Override
 protected void onDestroy ( )
 {
  
  // Pending adapter work is cancelled and a running download is disconnected before the activity
  // is destroyed.
  cityAdapter.cancelAll ( );
  if ( downloadThread != null && downloadThread.isAlive ( ) )
  {
   downloadThread.disconnect ( );
  }
  super.onDestroy ( );
 }

 /**
  * EventBus delivers MyEvents here on the main thread. TASK type 0 comes from run's whole-province
  * path and type 1 from the per-region path; both reveal the list, but only type 0 touches the
  * download button.
  */
 public void onEventMainThread ( MyEvents events )
 {
  switch ( events.getMode ( ) )
  {
   case TASK:
    if ( events.getType ( ) == 0 )
    {
     // Selected means 1.cif is from an earlier day, so the button offers the update; otherwise the
     // file is from today and the status text is shown.
     if ( allProvince.selected )
     {
      downloadButton.setVisibility ( View.VISIBLE );
      downloadButton.setText ( allProvince.getButtonText ( ) );
     }
     else
     {
      downloadButton.setVisibility ( View.GONE );
      finishedText.setText ( allProvince.getStatus ( ) );
      finishedText.setVisibility ( View.VISIBLE );
     }
    }
    
    frontLayout.setVisibility ( View.VISIBLE );
    
    findViewById ( R.id.db_down_tv_loading )
      .setVisibility ( View.GONE );
    
    cityAdapter.setData ( groups , childrenByGroup );
    
    expandList.setVisibility ( View.VISIBLE );
    
    break;
   case NETWORK:
    switch ( events.getType ( ) )
    {
     // -1 is a download failure: progress and text are reset, and resetDownloadState(true) selects
     // every group again while leaving the children unselected.
     case - 1:
      
      showCenterToast ( "下载错误，请检查网络是否通畅或稍等再试！" );
      
      downloadButton.setProgress ( 0 );
      
      sizeText.setVisibility ( View.GONE );
      
      resetDownloadState ( true );
      
      break;
     // 6 carries the percentage as a Long; for example, 42 sets the button progress to 42 and the
     // text to "42%".
     case 6:
      
      long progress = ( Long ) events.getObject ( );
      
      downloadButton.setProgress ( ( int ) progress );
      
      sizeText.setText ( progress + "%" );
      
      break;
     // 7 ends the transfer: the button is hidden and a DownloadThread is started for the unpacking
     // step.
     case 7:
      
      downloadButton.setProgress ( 100 );
      
      downloadButton.setVisibility ( View.GONE );
      
      sizeText.setVisibility ( View.GONE );
      
      finishedText.setVisibility ( View.VISIBLE );
      
      finishedText.setText ( "正在解压" );
      
      new DownloadThread ( this ).start ( );
      
      break;
     // 101 marks unpacking as done.
     case 101:
      
      finishedText.setText ( "完成" );
      break;
     // -2 returns the button to its starting state without changing item selection.
     case - 2:
      
      downloadButton.setProgress ( 0 );
      
      downloadButton.setVisibility ( View.VISIBLE );
      
      sizeText.setVisibility ( View.GONE );
      
      finishedText.setVisibility ( View.GONE );
      
      break;
    }
    break;
   default:
    break;
  }
 }

 /**
  * 底部监听器
  * 
  * @param view
  */
 public void onListenerBottom ( View view )
 {
  switch ( view.getId ( ) )
  {
   case R.id.titleBar_left:
    this.finish ( );
    break;
   default:
    break;
  }
 }

 /**
  * Runs on the thread started in onCreate. It rebuilds groups from scratch and then marks items by
  * their .cif files. A file modified today counts as done: unselected, status 完成 and size 100. An
  * older file shows 更新 and stays selected. Results go out as a TASK event instead of touching
  * views from this thread.
  */
 @Override
 @SuppressLint("SimpleDateFormat")
 public void run ( )
 {
  
  // Only the day is compared, so a file written at any hour today counts as done, while one from
  // the previous day does not.
  SimpleDateFormat format = new SimpleDateFormat ( "yyyy-MM-dd" );
  String dateString = format.format ( System.currentTimeMillis ( ) );
  
  groups.clear ( );
  
  childrenByGroup.clear ( );
  
  for ( Map.Entry<String, String> entry : cityCodes.entrySet ( ) )
  {
   
   boolean contains = false;
   
   String code = entry.getKey ( );
   
   // Every allowed code must exist in the database; a null CityInfo would throw on getName.
   CityInfo cityInfo = DatabaseManager.getInstance ( ).getCityByCode ( DownDbActivity.this , code );
   
   DownloadItem down = new DownloadItem ( this , cityInfo.getName ( ) , cityInfo.getCode ( ) );
   
   // A two-character code is a province. If that code is already a group, the group is marked
   // selected instead of being added twice.
   if ( code.length ( ) == 2 )
   {
    
    for ( int j = 0 ; j < groups.size ( ) ; j++ )
    {
     
     if ( groups.get ( j ).getUrl ( ).equals ( code ) )
     {
      
      groups.get ( j ).setSelected ( true );
      
      contains = true;
      
      break;
     }
    }
    
    if ( !contains )
    {
     
     groups.add ( down );
     
     childrenByGroup.put ( cityInfo.getCode ( ) , new ArrayList<DownloadItem> ( ) );
    }
    
   }
   else if ( code.length ( ) > 2 )
   {
    
    // A longer code is a child of the province named by its first two characters; for example,
    // "3205" joins group "32".
    if ( childrenByGroup.get ( code.substring ( 0 , 2 ) ) != null )
    {
     
     childrenByGroup.get ( code.substring ( 0 , 2 ) ).add ( down );
    }
    else
    {
     
     // HashMap order is arbitrary, so a child can arrive before its province. In that case the
     // province group is built here from the database along with a new child list, and the later
     // two-character code only marks that group selected.
     boolean result = false;
     
     for ( int j = 0 ; j < groups.size ( ) ; j++ )
     {
      
      if ( groups.get ( j ).getUrl ( ).equals ( code ) )
      {
       
       result = true;
       
       break;
      }
     }
     
     if ( !result )
     {
      
      CityInfo tempCityInfo = DatabaseManager.getInstance ( ).getCityByCode ( DownDbActivity.this , code.substring ( 0 , 2 ) );
      
      groups.add ( new DownloadItem ( this , tempCityInfo.getName ( ) , tempCityInfo.getCode ( ) , ( byte ) 0 ) );
     }
     
     childrenByGroup.put ( code.substring ( 0 , 2 ) , new ArrayList<DownloadItem> ( ) );
     
     childrenByGroup.get ( code.substring ( 0 , 2 ) ).add ( down );
    }
   }
  }
  
  StoragePaths.getInstance ( );
  
  StringBuilder dir = new StringBuilder ( String.valueOf ( StoragePaths.getRootPath ( ) ) );
  
  StoragePaths.getInstance ( );
  // The target directory is the root path plus the db directory plus "/", created if it does not
  // exist.
  dir.append ( StoragePaths.getDbDir ( ) ).append ( "/" );
  
  String filePath = dir.toString ( );
  
  File tempFile = new File ( filePath );
  
  if ( !tempFile.exists ( ) )
  {
   tempFile.mkdirs ( );
  }
  
  // When the whole province is allowed and 1.cif exists, that file alone decides the state. Every
  // group and child is unselected, TASK 0 is posted and the method returns early. Without 1.cif,
  // the code falls through to the per-region checks.
  if ( cityCodes.get ( "1" ) != null )
  {
   
   String savePath = filePath + "1.cif";
   File compareFile = new File ( savePath );
   if ( compareFile.exists ( ) )
   {
    
    if ( dateString.equals ( format.format ( compareFile.lastModified ( ) ) ) )
    {
     
     allProvince.setSelected ( false );
     allProvince.setStatus ( "完成" );
    }
    else
    {
     
     allProvince.setSelected ( true );
     allProvince.setButtonText ( "更新" );
    }
    
    for ( int j = 0 ; j < groups.size ( ) ; j++ )
    {
     
     groups.get ( j ).setSelected ( false );
     
     for ( int k = 0 ; k < childrenByGroup.get ( groups.get ( j ).getUrl ( ) ).size ( ) ; k++ )
     {
      
      childrenByGroup.get ( groups.get ( j ).getUrl ( ) ).get ( k ).setSelected ( false );
     }
    }
    
    EventBus.getDefault ( ).post ( new MyEvents ( ModeEnum.TASK , 0 ) );
    
    return;
   }
  }
  
  String savePath;
  for ( int i = 0 ; i < groups.size ( ) ; i++ )
  {
   
   // Each province's own file is checked first; for example, group "32" looks for 32.cif. If that
   // file exists, all of the group's children are unselected.
   savePath = String.format ( "%s%s%s" , filePath , groups.get ( i ).getUrl ( ) , ".cif" );
   File compareFile = new File ( savePath );
   
   if ( compareFile.exists ( ) )
   {
    
    if ( dateString.equals ( format.format ( compareFile.lastModified ( ) ) ) )
    {
     
     groups.get ( i ).setSelected ( false );
     groups.get ( i ).setStatus ( "完成" );
     groups.get ( i ).setSize ( 100 );
    }
    else
    {
     
     groups.get ( i ).setButtonText ( "更新" );
     groups.get ( i ).setSelected ( true );
    }
    
    for ( int j = 0 ; j < childrenByGroup.get ( groups.get ( i ).getUrl ( ) ).size ( ) ; j++ )
    {
     
     childrenByGroup.get ( groups.get ( i ).getUrl ( ) ).get ( j ).setSelected ( false );
    }
   }
   
   else
   {
    
    // Without a province file, each child is checked by its own code, and a child with no file
    // keeps its current state.
    for ( int j = 0 ; j < childrenByGroup.get ( groups.get ( i ).getUrl ( ) ).size ( ) ; j++ )
    {
     
     savePath = String.format ( "%s%s%s" , filePath , childrenByGroup.get ( groups.get ( i ).getUrl ( ) ).get ( j ).getUrl ( ) , ".cif" );
     compareFile = new File ( savePath );
     
     if ( compareFile.exists ( ) )
      if ( dateString.equals ( format.format ( compareFile.lastModified ( ) ) ) )
      {
       
       childrenByGroup.get ( groups.get ( i ).getUrl ( ) ).get ( j ).setSelected ( false );
       childrenByGroup.get ( groups.get ( i ).getUrl ( ) ).get ( j ).setStatus ( "完成" );
       childrenByGroup.get ( groups.get ( i ).getUrl ( ) ).get ( j ).setSize ( 100 );
      }
      else
      {
       
       childrenByGroup.get ( groups.get ( i ).getUrl ( ) ).get ( j ).setButtonText ( "更新" );
       childrenByGroup.get ( groups.get ( i ).getUrl ( ) ).get ( j ).setSelected ( true );
      }
    }
   }
  }
  // TASK 1 tells onEventMainThread to show the list without changing the whole-province button.
  EventBus.getDefault ( ).post ( new MyEvents ( ModeEnum.TASK , 1 ) );
 }
}
