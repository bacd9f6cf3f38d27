/*
 * Captures a site photo with station details drawn over it, lets the user review, annotate and
 * save it, and returns result 101 to the caller once something has been saved. onCreate reads the
 * intent extras into the shared BitmapInfo and picks one of two overlay layouts by photo type. It
 * also sets up zoom, the orientation sensor and a GPS broadcast receiver, each only when the type
 * calls for it. The shutter hands capture to CameraPreview with PhotoCaptureCallback,
 * showPhotoPreview switches to review mode, and onBtnListener then saves, retakes or opens the
 * remarks popup. Remarks and follow-up answers arrive as MyEvents over EventBus, which is
 * registered only between onResume and onPause.
 */
package com.symeza.wangyoubao.util.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.activity.BaseActivity;
import com.symeza.wangyoubao.app.bean.BitmapInfo;
import com.symeza.wangyoubao.app.config.StoragePaths;
import com.symeza.wangyoubao.app.enums.MyEvents;
import com.symeza.wangyoubao.dialog.RemarksPopup;
import com.symeza.wangyoubao.ruwang.model.RRUInfo;
import com.symeza.wangyoubao.ruwang.model.StationCheckedForm;
import com.symeza.wangyoubao.util.BitmapUtil;
import com.symeza.wangyoubao.util.gps.GpsHelper;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CameraActivity extends BaseActivity{
	/**
	 * Full-size captured image; it is recycled after a save, on retake and after a confirmed
	 * follow-up event, so it must not be drawn again until replaced.
	 */
	Bitmap bitmap;
	/**
	 * The isPhoto extra: above 1 the file name gets a timestamp on open, 1 or less ends the
	 * activity with result 101 right after saving, and MYDIALOG events whose type equals it carry
	 * the follow-up answer.
	 */
	int photoType;
	Context context;
	Button cameraButton;
	TextView azimuthText;
	MyImageView previewImage;
	private TextView remarksText;
	private Button remarksButton;
	private DigitalClockDate clockView;
	private TextView dateText;
	private TextView angleText;
	private CameraPreview preview;
	private RelativeLayout viewLayout;
	private RelativeLayout bottomLayout;
	private TextView enbIdText;
	SeekBar zoomBar;
	TextView gpsText;
	Button gpsStateButton;
	private SensorManager sensorManager = null;
	private Sensor sensor = null;
	private SensorEventListener caml = null;
	/**
	 * Metadata shared by every step: the intent values, RRU height, azimuth, time, remarks and
	 * angle all land here, and the save reads its path and name from it.
	 */
	BitmapInfo info=new BitmapInfo();
	private SeekBar.OnSeekBarChangeListener zoomListener = new ZoomSeekBarListener(this);
	private BroadcastReceiver mBroadcastReceiver = new LocationReceiver(this); 
	private BitmapCallback callback = new PhotoCaptureCallback(this); 
	
	/**
	 * Bottom padding in pixels, given to whichever of the date or remarks text sits lowest, so the
	 * gap moves when remarks appear or vanish.
	 */
	private int padding = 46;
	/**
	 * Set after a save so that leaving with Back still reports result 101.
	 */
	private boolean saved = false;
	
	@Override
	public void onBackPressed() {
		if(saved){
			setResult(101);
		}
		finish();
		super.onBackPressed();
	}
	/**
	 * Finds the StationCheckedForm rows whose enbId equals info's eNB, then searches the first
	 * row's RRU list for this id; returns 0 when there is no row or no match. It needs info's eNB
	 * set first, and opens and closes its own database instance on each call.
	 */
	private float getRruHeight2(int rruId) {
		float height = 0;
		QueryBuilder qb = new QueryBuilder(StationCheckedForm.class)
		.where(WhereBuilder.create().where("enbId=?", new String[]{String.valueOf(info.getEnb())}));
		DataBase dataBase = LiteOrm.newInstance(this,AppConfig.DB_NAME);
		List<StationCheckedForm> checkeForm = dataBase.query(qb);
		if(checkeForm.size()>0){
			List<RRUInfo> rru = checkeForm.get(0).getRruInfos();
			for (int i = 0; i < rru.size(); i++) {
				if(rru.get(i).getRruId()==rruId){
					height = rru.get(i).getRruHeight();
					// Setting i to the list size ends the loop at the first matching RRU.
					i = rru.size();
				}
			}
		}
		
		dataBase.close();
		return height;
	}
	// Shows the sensor azimuth while the shutter button is visible.
	static void updateAzimuth(CameraActivity activity, float azimuth) {
		if (activity.cameraButton.getVisibility() != View.GONE) {
			// The cast truncates toward zero, so 123.9 shows as 123; once the shutter hides the
			// button, the last value shown stays fixed through capture.
			activity.info.setAzimuth(String.valueOf((int) azimuth));
			activity.azimuthText.setText("RRU："+activity.info.getRruId()+"\n挂高："+activity.info.getHeight()+"米\n方位角："+activity.info.getAzimuth()+"°");
		}
	}
	static void showPhotoPreview(CameraActivity activity) {
		activity.setPreviewMode(true);
	}
	   /**
	    * true hides the live preview and shows the still image with the cancel row and remarks
	    * button, swapping the ticking clock for a fixed date text that also becomes info's time;
	    * false restores live capture and clears the angle label and remarks text.
	    */
	   private void setPreviewMode(boolean mode){
		    if(mode){
		    	findViewById(R.id.preview).setVisibility(View.GONE);
		    	previewImage.setVisibility(View.VISIBLE);
		    	// angleText is bound only in the angle layout, and type 2 always selects that
		    	// layout in onCreate, so this guard keeps the other layout from touching it.
		    	if(info.getType()==2){
		    		previewImage.attachLabel(angleText);
		    		angleText.setVisibility(View.VISIBLE);
		    	}
		    	findViewById(R.id.camera_layout_bottom_cancel).setVisibility(View.VISIBLE);
		    	remarksButton.setVisibility(View.VISIBLE);
		    	bottomLayout.setVisibility(View.GONE);
		    	
		    	previewImage.showLine();
		    	clockView.setVisibility(View.GONE);
		    	// Copying the clock text fixes the timestamp at the moment review begins.
		    	dateText.setText(clockView.getText());
		    	dateText.setVisibility(View.VISIBLE);
		    	dateText.setPadding(0, 0, 0, padding);
		    	
		    	info.setTime(dateText.getText().toString());
		    	
		    }else{
		    	findViewById(R.id.preview).setVisibility(View.VISIBLE);
		    	cameraButton.setVisibility(View.VISIBLE);
		  	  	if(info.getType()==2){
		  	  		angleText.setVisibility(View.GONE);
		  	  		angleText.setText("");
		  	  	}
		    	previewImage.setVisibility(View.GONE);
		    	findViewById(R.id.camera_layout_bottom_cancel).setVisibility(View.GONE);
		    	remarksButton.setVisibility(View.GONE);
		    	bottomLayout.setVisibility(View.VISIBLE);
		    	
		    	previewImage.hideLine();
		    	clockView.setVisibility(View.VISIBLE);
		    	dateText.setVisibility(View.GONE);
		    	remarksText.setPadding(0, 0, 0, 0);
		    	remarksText.setText("");
		    }	  
	    }
	   /**
	    * One click handler for every button in the layout, dispatched by view id.
	    */
	   public void onBtnListener(View v) {  
		      switch(v.getId()){
		    	case R.id.button_camera:
		    	   // While the GPS state button is visible, capture is refused, and the toast says
		    	   // whether GPS is still locating or switched off.
		    	   if(findViewById(R.id.gps_state).getVisibility()==View.VISIBLE){
		    		   if(GpsHelper.isGpsEnabled(this)){
		    			   Toast.makeText(context, "GPS定位中,请稍等...", Toast.LENGTH_SHORT).show();
		    		   }else{
		    			   Toast.makeText(context, "GPS未开启，请开启GPS定位", Toast.LENGTH_SHORT).show();
		    		   }
		    	   }else{
		    		// Hiding the shutter also stops updateAzimuth from changing the overlay during
		    		// capture.
		    		cameraButton.setVisibility(View.GONE);
		    		 preview.takePicture(callback); 
		    	   }
		    	break;
		      	case R.id.button_cancel : 
		      		onBackPressed();
		      	break;
		      	case R.id.camera_btn_remake : 
		      	    setPreviewMode(false);
		      	   // Recycle failures, such as a null bitmap, are ignored.
		      	   try { 
		              bitmap.recycle();
		      	   } catch (Exception e) { 
		           }
		      	break;
		      	case R.id.gps_state:
		    		if(!GpsHelper.isGpsEnabled(this)){
		    			GpsHelper.openLocationSettings(this);
		    		}
		      	 break;
		    	case R.id.camera_remarks_angle:
		    	case R.id.camera_remarks_grid:
		    		RemarksPopup.getInstance().show(v, getLayoutInflater(),info.getType());
		       break;
		    	case R.id.camera_btn_save:  
		    	try{ 
		    		remarksButton.setVisibility(View.GONE);
		    		Bitmap phone = null;
		    		Bitmap shot = null;
		    		Bitmap bitbm = null;
		    		// Types 0 and 1 pass the photo through compressBitmap with 640, 480 and rotate
		    		// it, snapshot the overlay layout with 480, 640 and merge the two; other types
		    		// record the angle text and snapshot the previewssss view as a whole.
		    		if(info.getType()<=1){
		    			phone = BitmapUtil.compressBitmap(bitmap, 640, 480);
		        		phone = BitmapUtil.rotateBitmap(phone);
		        		shot = BitmapUtil.getViewBitmap(viewLayout);
		        		shot = BitmapUtil.compressBitmap(shot, 480, 640);
		            	bitbm = BitmapUtil.mergeBitmaps(phone, shot);
		    		}else{
		    			info.setAngle(previewImage.getAngleText());
		    			bitbm = BitmapUtil.getViewBitmap(findViewById(R.id.previewssss));
		    		}
		    		
		    		previewImage.setImageBitmap(bitbm);
		    		// The file goes to info's path and name, as set in onCreate or renamed by a
		    		// follow-up event; only a successful save starts DialogThread, while the toast
		    		// reports either outcome.
		    		boolean success = com.symeza.wangyoubao.util.BitmapUtil.saveBitmap(bitbm, info.getPath(),info.getName());
					if(success){ 
						DialogThread dialogThread = new DialogThread(this);
						dialogThread.start();
					}
					Toast.makeText(context, success?"照片保存成功":"照片保存失败!", Toast.LENGTH_SHORT).show();
		        	viewLayout.setVisibility(View.GONE);
		            findViewById(R.id.camera_layout_bottom_cancel).setVisibility(View.GONE);
		            
		        	bottomLayout.setVisibility(View.GONE);
		        	
		        	previewImage.hideLine();
		        	// From here Back reports result 101 even if this activity stays open.
		        	saved = true;
	        		if(phone!=null){
	        			phone.recycle();
	        		}
	        		
	        		if(shot!=null){
	        			shot.recycle();
		   			    }
	        		  bitmap.recycle();
		        	// For photoType 1 or less the activity ends right after saving; other types
		        	// stay open, and a later MYDIALOG event of the same type decides between
		        	// retaking and finishing.
		        	if(photoType<=1){
		        		setResult(101);
		        		finish();
		        	}
		    	 }catch (Exception e) {
		    		 System.out.println("保存错误:"+e.getMessage());  
		    	 }
		    	
		    	break;
		    	default:break;
		      }
	   }
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_activity_camera);
		context = this;
		Intent intent = getIntent();
		// Missing eNB or RRU id extras default to -1.
		info.setTitle(intent.getStringExtra("title"));
		info.setEnb(intent.getIntExtra("enb", -1));
		info.setRruId(intent.getIntExtra("RRUid", -1));
		info.setName(intent.getStringExtra("picName"));
		// The folder is root plus photo folder plus a station-type prefix, eNB, eNB name and
		// picURL; for example stationType 0, eNB 123, enbName A and picURL /x end in /宏站-123-A/x,
		// and any other stationType, including a missing one, uses /室分- instead.
		String enbType = intent.getIntExtra("stationType", -1)==0?"/宏站-":"/室分-";
		info.setPath(StoragePaths.getInstance().getRootPath()+
				StoragePaths.getInstance().getPhotoFolder()
				+ enbType+ info.getEnb()+"-"+intent.getStringExtra("enbName")+intent.getStringExtra("picURL"));
		// Must come after setEnb, because the height lookup filters by info's eNB; String.valueOf
		// turns a height of 25 into 25.0.
		info.setHeight(String.valueOf(getRruHeight2(info.getRruId())));
		info.setType(intent.getIntExtra("type", 0));
		photoType = intent.getIntExtra("isPhoto", -1);
		if(photoType>1){
			// Inserts a timestamp before .jpg, so a.jpg becomes a, then the timestamp, then .jpg.
			info.setName(info.getName().replaceAll(".jpg", com.symeza.wangyoubao.util.TimeFormatter.getInstance().formatCompactTime()+".jpg"));
		}
		// Without an RRU id the check id is read; with one, photos go into an rru subfolder.
		if(info.getRruId()==-1)info.setCheckId(intent.getIntExtra("CheckID", -1));
		else info.setPath(info.getPath()+"/rru/");
		azimuthText = (TextView) findViewById(R.id.azimuth);
		((TextView) findViewById(R.id.page_title_name)).setText(info.getTitle());
		bottomLayout = (RelativeLayout) findViewById(R.id.camera_layout_bottom_c);
		
		// Types above 1, other than 5 and 6, use the angle overlay widgets and the rest use the
		// grid widgets; only the angle branch binds angleText.
		if((info.getType()>1)&&(info.getType()!=5)&&(info.getType()!=6)){
			enbIdText = (TextView) findViewById(R.id.enbid2);
			clockView = (DigitalClockDate) findViewById(R.id.digitalClock2);
	    	dateText = (TextView) findViewById(R.id.tv_date2);
	    	viewLayout = (RelativeLayout) findViewById(R.id.camera_view_angle);
	    	findViewById(R.id.camera_view_grid).setVisibility(View.GONE);
	    	remarksButton = (Button) findViewById(R.id.camera_remarks_angle);
	    	angleText = (TextView) findViewById(R.id.tv_angle);
	    	gpsText = (TextView) findViewById(R.id.gps2);
	    	remarksText= (TextView) findViewById(R.id.tv_remarks_angle);
		}else{
			enbIdText = (TextView) findViewById(R.id.enbid1);
			clockView = (DigitalClockDate) findViewById(R.id.digitalClock1);  
	    	dateText = (TextView) findViewById(R.id.tv_date1);
	    	viewLayout = (RelativeLayout) findViewById(R.id.camera_view_grid);
	    	findViewById(R.id.camera_view_angle).setVisibility(View.GONE);
	    	gpsText = (TextView) findViewById(R.id.gps1);
	    	remarksButton = (Button) findViewById(R.id.camera_remarks_grid);  
	    	remarksText= (TextView) findViewById(R.id.tv_remarks_grid);
		}
		enbIdText.setText("eNB："+info.getEnb());
		// Type 2 adds RRU and height to the eNB label; type 5 adds only the RRU.
		if(info.getType()==2){
			enbIdText.setText("eNB："+info.getEnb()+"\nRRU："+info.getRruId()+"\n挂高："+info.getHeight()+"米");
			}else if(info.getType()==5){
				enbIdText.setText("eNB："+info.getEnb()+"\nRRU："+info.getRruId());
			}
		clockView.setVisibility(View.VISIBLE);viewLayout.setVisibility(View.VISIBLE);
		preview = new CameraPreview(context, savedInstanceState);  
        ((ViewGroup) findViewById(R.id.preview)).addView(preview);  
        zoomBar = (SeekBar) findViewById(R.id.zoomBar);
        // The zoom bar appears only when AppConfig.maxZoom is positive, and that value becomes its
        // maximum.
        if (AppConfig.maxZoom > 0) {
        	zoomBar.setMax(AppConfig.maxZoom);
            zoomBar.setVisibility(SeekBar.VISIBLE);
            zoomBar.setOnSeekBarChangeListener(zoomListener);
        }
        cameraButton = (Button) findViewById(R.id.button_camera); 
        // Uses the deprecated orientation sensor, which is why onCreate carries the deprecation
        // annotation.
        if (sensorManager == null) {
			sensorManager = (SensorManager) this
					.getSystemService(Context.SENSOR_SERVICE);
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		}
        caml = new OrientationListener(this);
		// Only type 1 with an RRU id shows the azimuth overlay and listens to the sensor at UI
		// rate; otherwise the listener is unregistered.
		if ((info.getRruId() != -1)&&(info.getType()==1))
		{
			
			azimuthText.setVisibility(View.VISIBLE);
			findViewById(R.id.downView).setVisibility(View.VISIBLE);
			if (sensorManager != null) {
				sensorManager.registerListener(caml, sensor,SensorManager.SENSOR_DELAY_UI);
			}
		}
		else {
			azimuthText.setVisibility(View.GONE);
			findViewById(R.id.downView).setVisibility(View.GONE);
			if (sensorManager != null) {
				sensorManager.unregisterListener(caml);
			}
		}
		// GPS gating applies for check id 1011 or for types above 0 other than 5 and 6. onDestroy
		// tests the same condition before unregistering the receiver, so the two must change
		// together, because unregistering a receiver that was never registered throws.
		if(info.getCheckId() == 1011||(info.getType()>0&&(info.getType()!=5)&&info.getType()!=6)){
			gpsStateButton = (Button) findViewById(R.id.gps_state);
		    if(!GpsHelper.isGpsEnabled(this)){
			   gpsStateButton.setText("GPS未开启,请点击开启GPS");
		    }
		    gpsStateButton.setVisibility(View.VISIBLE);
			gpsText.setVisibility(View.VISIBLE);
		  IntentFilter intentFilter = new IntentFilter();
		  intentFilter.addAction(AppConfig.packageName+".GPSInfoService");
		  CameraActivity.this.registerReceiver(mBroadcastReceiver, intentFilter);
		}
	}
	
	@Override
	protected void onDestroy() {
		if(info.getCheckId() == 1011||(info.getType()>0&&(info.getType()!=5)&&info.getType()!=6)){
			unregisterReceiver(mBroadcastReceiver);
		}
		if (sensorManager != null) {
			sensorManager.unregisterListener(caml);
		}
		super.onDestroy();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Request code 0 updates the GPS button text on return, according to whether GPS is now
		// enabled.
		if (requestCode == 0) {
			if(!GpsHelper.isGpsEnabled(context)){
				gpsStateButton.setText("GPS定位未开启，请点击打开");
			}else{
				gpsStateButton.setText("GPS定位中…");
			}
		} 
		super.onActivityResult(requestCode, resultCode, data);
	} 
	 @Override
	protected void onResume() {
		// Registration errors, such as registering twice, are ignored.
		try { EventBus.getDefault().register(this); } catch (Exception e) { }
		super.onResume();
	}
	 @Override
	protected void onPause() {
		try { EventBus.getDefault().unregister(this); } catch (Exception e) { }
		super.onPause();
	}
    /**
     * Type 1 carries the remarks popup values, and a type equal to photoType carries the follow-up
     * answer; because type 1 is tested first, a photoType of 1 never reaches the second branch.
     */
    public void onEventMainThread(MyEvents event) {
        switch (event.getMode()) {
        case MYDIALOG:
        	if (event.getType()==1) {
            	// Element 0 is the remark text; element 1 is the manual azimuth for type 1 or the
            	// tilt for type 2.
            	String[] cameraParam= (String[]) event.getObject();
                // An empty remark hides the text, and the bottom padding then moves back to the
                // date.
                remarksText.setVisibility(cameraParam[0].length()>0? View.VISIBLE : View.GONE);
        		remarksText.setText(cameraParam[0]);
        		info.setRemarks(cameraParam[0]);
        		if(remarksText.getVisibility()==View.VISIBLE){
        			dateText.setPadding(0, 0, 0, 0);
        			remarksText.setPadding(0, 0, 0, padding);
        		}else{
        			dateText.setPadding(0, 0, 0, padding);
        			remarksText.setPadding(0, 0, 0, 0);
        		}
        		if(info.getType()==1){
        			info.setAzimuth(cameraParam[1]);
        			azimuthText.setText("RRU："+info.getRruId()+"\n挂高："+info.getHeight()+"米\n方位角："+cameraParam[1]+"°(手动)");
        		}
        		else if(info.getType()==2){
        	  		   previewImage.setTilt(Float.parseFloat(cameraParam[1]));
        		}
        	} else if (event.getType()==photoType) {
        		if(event.isOK()){
        			try {
    					// Renames for a new shot: a name longer than 17 characters has its last 17
    					// replaced by a new timestamp plus .jpg, so a 20-character name keeps its
    					// first 3; shorter names get the timestamp inserted before .jpg.
    					if(info.getName().length()>17){
    						info.setName(info.getName().replaceAll(info.getName().
                        			substring(info.getName().length()-17, info.getName().length()),
                        			com.symeza.wangyoubao.util.TimeFormatter.getInstance().formatCompactTime()+".jpg"));
    					}else{
    						info.setName(info.getName().replaceAll(".jpg", com.symeza.wangyoubao.util.TimeFormatter.getInstance().formatCompactTime()+".jpg"));
    					}
            			// Restores the overlay and controls that the save hid, then returns to
            			// live capture.
            			remarksButton.setVisibility(View.VISIBLE);
            			viewLayout.setVisibility(View.VISIBLE);
            			findViewById(R.id.camera_layout_bottom_cancel).setVisibility(View.VISIBLE);
            			bottomLayout.setVisibility(View.VISIBLE);
            			setPreviewMode(false);
                    	bitmap.recycle();
					} catch (Exception e) {}
        		}else{
        			// A declined answer ends the activity with result 101.
        			setResult(101);
            		finish();
        		}
        	}break;
        default:break;
        }
    }
	public void clickedFlash(View view) {
		preview.toggleFlash();
    }  
}
