/*
 * Shows a Baidu map of cell sites read from the local "gis_display.db" database and runs a signal
 * measurement mode on top of it. Site checkboxes pick which site types are queried inside the
 * visible bounds. In measurement mode, cell-info broadcasts refresh a signal panel and draw
 * coloured dots at the current location, linked to serving, related and nearby cell markers. Logs
 * can be saved, read back and replayed with a seek bar. Database and drawing work is posted to
 * workHandler on a background HandlerThread, and results come back as numbered messages to
 * uiHandler on the main thread. The two threads share the marker lists, the cursor and
 * signalState, which holds the id of the last signal button pressed.
 */
package com.symeza.wangyoubao.gis.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.util.SharedPreHandler;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.CoordinateConverter.CoordType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.eric.soft.service.ServiceCellInfo;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.activity.NetworkActivity;
import com.symeza.wangyoubao.app.bean.CityInfo;
import com.symeza.wangyoubao.app.bean.ColorInfo;
import com.symeza.wangyoubao.app.bean.Signal;
import com.symeza.wangyoubao.app.listener.ResultListener;
import com.symeza.wangyoubao.app.config.DensityUtil;
import com.symeza.wangyoubao.app.config.StoragePaths;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.app.enums.EnumRequest;
import com.symeza.wangyoubao.app.enums.MyEvents;
import com.symeza.wangyoubao.app.respon.BaseRespon;
import com.symeza.wangyoubao.app.service.BDGPSService;
import com.symeza.wangyoubao.dialog.EdgingDialog;
import com.symeza.wangyoubao.dialog.ListDialog;
import com.symeza.wangyoubao.gis.cell.CellQuery;
import com.symeza.wangyoubao.gis.cell.DatabaseHelper;
import com.symeza.wangyoubao.gis.cell.SignalFileManager;
import com.symeza.wangyoubao.gis.cell.SignalReceiver;
import com.symeza.wangyoubao.gis.model.CellOverlayManager;
import com.symeza.wangyoubao.gis.model.GisPopupMenu;
import com.symeza.wangyoubao.util.TimeFormatter;
import com.symeza.wangyoubao.util.gps.GpsHelper;
import com.symeza.wangyoubao.view.VerticalSeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own map click and map status listener, and as the ResultListener passed to
 * GisPopupMenu.show, whose item ids arrive in onListener.
 */
public class AW_GISMapActivity extends NetworkActivity implements OnMapClickListener, OnMapStatusChangeListener, ResultListener {

	/**
	 * Index t here lines up with index t in sqlFilters, tableNames and columnNames.
	 * collectCheckedSites finds a checked box's index and uses the same index in the other three
	 * arrays, so all four must keep 14 entries in the same order. The ids also serve as preference
	 * keys in saveCheckStates and restoreCheckStates.
	 */
	public static final int [] checkedBoxIds = {
		R.id.checked_gsm_cell_out,
		R.id.checked_gsm_cell_in,
		R.id.checked_tds_cell_out,
		R.id.checked_tds_cell_in,
		R.id.checked_lte_cell_out,
		R.id.checked_lte_cell_in,
		R.id.checked_ltegh_outside_site1,
		R.id.checked_ltegh_outside_site2,
		R.id.checked_ltegh_outside_site3,
		R.id.checked_ltegh_outside_site4,
		R.id.checked_ltegh_inside_site1,
		R.id.checked_ltegh_inside_site2,
		R.id.checked_ltegh_inside_site3,
		R.id.checked_ltegh_inside_site4
	};
	/**
	 * Appended to the site query for the box at the same index. In each GSM/TDS/LTE pair, the
	 * first entry matches the macro/outdoor XYTYPE values and the second the micro/indoor ones.
	 * The eight planning boxes test eNodeB_TYPE prefixes with LIKE; the four outside boxes share
	 * one filter and the four inside boxes share another.
	 */
	public static final String[] sqlFilters = {
		" and (XYTYPE='宏蜂窝' or XYTYPE='室外' or XYTYPE='宏站')",
		" and (XYTYPE='微蜂窝' or XYTYPE='室内' or XYTYPE='室分')",
		" and (XYTYPE='宏蜂窝' or XYTYPE='室外' or XYTYPE='宏站')",
		" and (XYTYPE='微蜂窝' or XYTYPE='室内' or XYTYPE='室分')",
		" and (XYTYPE='宏蜂窝' or XYTYPE='室外' or XYTYPE='宏站')",
		" and (XYTYPE='微蜂窝' or XYTYPE='室内' or XYTYPE='室分')",
		" and (eNodeB_TYPE like '宏蜂窝%' or eNodeB_TYPE like '室外%' or eNodeB_TYPE like '宏站%')",
		" and (eNodeB_TYPE like '宏蜂窝%' or eNodeB_TYPE like '室外%' or eNodeB_TYPE like '宏站%')",
		" and (eNodeB_TYPE like '宏蜂窝%' or eNodeB_TYPE like '室外%' or eNodeB_TYPE like '宏站%')",
		" and (eNodeB_TYPE like '宏蜂窝%' or eNodeB_TYPE like '室外%' or eNodeB_TYPE like '宏站%')",
		" and (eNodeB_TYPE like '微蜂窝%' or eNodeB_TYPE like '室内%' or eNodeB_TYPE like '室分%')",
		" and (eNodeB_TYPE like '微蜂窝%' or eNodeB_TYPE like '室内%' or eNodeB_TYPE like '室分%')",
		" and (eNodeB_TYPE like '微蜂窝%' or eNodeB_TYPE like '室内%' or eNodeB_TYPE like '室分%')",
		" and (eNodeB_TYPE like '微蜂窝%' or eNodeB_TYPE like '室内%' or eNodeB_TYPE like '室分%')"
	};

	/**
	 * Table queried for each checkbox. Each GSM, TDS and LTE pair shares a table, and all eight
	 * planning boxes read lte_guihua.
	 */
	private static final String [] tableNames = new String []{
		"gsm_cell",
		"gsm_cell",
		"tds_cell",
		"tds_cell",
		"lte_cell",
		"lte_cell",
		"lte_guihua",
		"lte_guihua",
		"lte_guihua",
		"lte_guihua",
		"lte_guihua",
		"lte_guihua",
		"lte_guihua",
		"lte_guihua"
	};
	
	/**
	 * Columns requested per checkbox. LTE rows carry no LAC, and lte_guihua rows use eNodeB_NAME,
	 * XQJ and eNodeB_ID in place of CELLNAME, the two angle columns and CI.
	 */
	private static final String [][] columnNames = new String [][]{
		{"_id","LON","LAT","CELLNAME","DIRECTION","JXXQJ","DXQJ","LINEHIGH","CI","LAC"},
		{"_id","LON","LAT","CELLNAME","DIRECTION","JXXQJ","DXQJ","LINEHIGH","CI","LAC"},
		{"_id","LON","LAT","CELLNAME","DIRECTION","JXXQJ","DXQJ","LINEHIGH","CI","LAC"},
		{"_id","LON","LAT","CELLNAME","DIRECTION","JXXQJ","DXQJ","LINEHIGH","CI","LAC"},
		{"_id","LON","LAT","CELLNAME","DIRECTION","JXXQJ","DXQJ","LINEHIGH","CI"},
		{"_id","LON","LAT","CELLNAME","DIRECTION","JXXQJ","DXQJ","LINEHIGH","CI"},
		{"_id","LON","LAT","eNodeB_NAME","DIRECTION","XQJ","LINEHIGH","eNodeB_ID"},
		{"_id","LON","LAT","eNodeB_NAME","DIRECTION","XQJ","LINEHIGH","eNodeB_ID"},
		{"_id","LON","LAT","eNodeB_NAME","DIRECTION","XQJ","LINEHIGH","eNodeB_ID"},
		{"_id","LON","LAT","eNodeB_NAME","DIRECTION","XQJ","LINEHIGH","eNodeB_ID"},
		{"_id","LON","LAT","eNodeB_NAME","DIRECTION","XQJ","LINEHIGH","eNodeB_ID"},
		{"_id","LON","LAT","eNodeB_NAME","DIRECTION","XQJ","LINEHIGH","eNodeB_ID"},
		{"_id","LON","LAT","eNodeB_NAME","DIRECTION","XQJ","LINEHIGH","eNodeB_ID"},
		{"_id","LON","LAT","eNodeB_NAME","DIRECTION","XQJ","LINEHIGH","eNodeB_ID"}
	};

	/**
	 * uiHandler runs SearchResultHandler on the main thread and receives query results as messages
	 * such as 708611 and 708617. workHandler runs MapMessageHandler and posted tasks on
	 * mWorkThread's looper.
	 */
	Handler uiHandler = null;
	Handler workHandler = null;
	/** 工作线程 */
	private HandlerThread mWorkThread = null;
	
	/** 视野区域(GPS坐标),minLon,maxLon,minLat,maxLat */
	double [] cityBounds = new double [4];
	/** 查询语句中的字段信息 */
	String [] searchFields = new String[6];
	List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
	/** 选中的项目id */
	private List<Integer> checkedIds = new ArrayList<Integer>();

	long elapsedTime = 0;
	/**
	 * Matched against MyEvents.getType in onEventMainThread to recognise the log-name dialog
	 * opened by the save button.
	 */
	private final int saveRequestCode=201;
	/**
	 * Request code handed to ListDialog when choosing a saved log to read.
	 */
	private final int readRequestCode=202;
	/**
	 * Used as the "what" of the workHandler message that moves replay to the dot index in arg1.
	 */
	private final int seekRequestCode=203;
	/** 广播接收器 */
	private BroadcastReceiver gpsReceiver = null;
	/**图层管理*/
	CellOverlayManager layerManager = null;
	BaiduMap baiduMap = null;
	MapView mapView = null;
	/**地址编码*/
	private GeoCoder geoCoder=null;
	/** 视野区域 */
	double [] screenBounds = new double[4];
	/** 选中的要上传的日志的key */
	String uploadKey = "";
	/**
	 * locationType is compared with "gps" in updateSignalInfo; any other value is labelled as
	 * network positioning.
	 */
	String pendingTitle = "", locationType = "";
	/**
	 * lastSignal is recorded when a fresh measurement starts and shown by refreshSignalPanel.
	 * signals holds every recorded point, is cleared by resetOverlays, and triggers the save
	 * prompt above 1800 entries.
	 */
	Signal lastSignal;
	List<Signal> signals;
	/**
	 * Shared between queryNearbyCells, which assigns the related-cell query, and loadCells, which
	 * reads it to the end and closes it.
	 */
	Cursor cursor;
	/**
	 * signalPoint is the position handed to the database queries, while currentLocation is where
	 * dots and link lines are drawn and the map is centred.
	 */
	LatLng pendingLatLng, signalPoint, currentLocation;
	/** 网络类型(0:LTE,1:TD,2:GSM)、信号点半径 */
	int networkType, dotRadius;
	/**
	 * Compared in drawSignalDot to detect a network switch; -1 matches no network type, so the
	 * first comparison always differs.
	 */
	int lastNetworkType = -1;
	/** 当前测量状态 */
	int signalState = -1;
	int layerType, retryCount;
	/**
	 * File names from SignalFileManager.loadSignals, shown in a ListDialog for reading or
	 * charting.
	 */
	ArrayList<String> savedLogNames;
	/**
	 * siteOverlays holds the nearby-cell markers from queryNearbyCells, and lineOverlays holds the
	 * markers and polylines from drawLinkLines. Each list's overlays are removed before it is
	 * refilled, so redraws replace rather than stack.
	 */
	private List<Overlay> siteOverlays = new ArrayList<Overlay>();
	private List<Overlay> lineOverlays = new ArrayList<Overlay>();
	
	/**
	 * Created lazily by addCellMarker, in out/in pairs for GSM, TDS and LTE.
	 */
	private BitmapDescriptor [] cellIcons = null;
	/**
	 * cellMarkers holds serving cells (target 1), linkMarkers related cells (target 0) and
	 * nearbyMarkers nearby cells (target 2). cellMarkers is created only together with cellIcons;
	 * the other two are created in queryNearbyCells.
	 */
	private List<MarkerOptions> cellMarkers,linkMarkers,nearbyMarkers;

	/** 当前颜色等级 */
	HashMap<Integer, ColorInfo> colorLevels;
	
	SeekBar.OnSeekBarChangeListener seekListener = new MapSeekBarListener(this);

	/**
	 * signalActive is true between enterSignalMode and cancelRequests. updateSignalInfo starts a
	 * recording only while signalIdle is true and clears it first; recordSignal sets it back when
	 * it has nothing to post.
	 */
	boolean signalActive, signalIdle = true;
	/**
	 * Its size sets the replay seek bar range in onSignalLogLoaded.
	 */
	List<DotOptions> dotOptions;
	StringBuffer logBuffer;
	/**
	 * Location of the last full nearby-cell query. It is reset to null on start, on a network
	 * switch and when the zoom drops to 16 or below, so the next dot queries again.
	 */
	LatLng previousPoint;
	/**
	 * The last ModeRefreshTask posted by setNetworkType. It is removed before a new one is posted,
	 * so a still-queued refresh for an older network type never runs.
	 */
	private Runnable pendingRefresh;
	/**
	 * Registered in enterSignalMode and unregistered in cancelRequests or onDestroy.
	 */
	private SignalReceiver cellReceiver = null;
	
	/**
	 * Keys 1 to 8 and 11 to 18 are colour legend views, and keys 21 to 44 are position and
	 * cell-info views. refreshSignalPanel builds the key-to-view mapping from signalViewIds.
	 */
	HashMap<Integer, TextView> signalLabels;
	int[] signalViewIds;

	/** 动画 */
	private Animation showAnimation, hideAnimation;
	
	RadioGroup.OnCheckedChangeListener colorChangeListener = new ColorModeChangeListener(this);

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on while the map is open, so measurements are not interrupted by the
		// display sleeping.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.aw_gismap);
		// Starts BDGPSService with type 1; onDestroy sends type 0 to the same service.
		Intent intent1 = new Intent(AW_GISMapActivity.this, BDGPSService.class);
		intent1.putExtra("type", 1);
		startService(intent1);

		// Created before the map and the worker thread, which both deliver results through this
		// handler.
		uiHandler = new Handler(new SearchResultHandler(this));
		// Opens the map on the last latitude and longitude saved in "LoginState" at zoom 15; with
		// nothing saved it opens at 0,0.
		SharedPreferences sp = getSharedPreferences("LoginState", Context.MODE_PRIVATE);
		double lat = sp.getFloat("Lat", (float) 0);
		double lng = sp.getFloat("Lng", (float) 0);
		BaiduMapOptions op = new BaiduMapOptions().zoomControlsEnabled(false)
				.mapStatus(new MapStatus.Builder().target(new LatLng(lat, lng)).zoom(15).build());
		// Inserted at child index 0 so the panels declared in rootView draw over the map. The 45
		// dp top margin keeps the map below the title bar.
		mapView = new MapView(this, op);
		ViewGroup mapViewBox = (ViewGroup) findViewById(R.id.rootView);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.topMargin = DensityUtil.getInstance().dipToPx(45);
		mapViewBox.addView(mapView, 0, lp);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		baiduMap.setOnMapStatusChangeListener((OnMapStatusChangeListener) this);
		baiduMap.setOnMapClickListener(this);
		layerManager = new CellOverlayManager(getBaseContext(), baiduMap,mapView);
		
		// Reverse-geocode results go to GeoCoderListener; requests come from reverseGeocodeTarget
		// after each map move.
		geoCoder=GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(new GeoCoderListener(this));

		SiteClickListener onclick = new SiteClickListener(this);
		findViewById(R.id.btn_gps).setOnClickListener(onclick);
		findViewById(R.id.layout_site_shousuo_btn).setOnClickListener(onclick);
		findViewById(R.id.search_site_shousuo_btn).setOnClickListener(onclick);

		ExpandClickListener eonclick = new ExpandClickListener(this);
		findViewById(R.id.gsm_line_control).setOnClickListener(eonclick);
		findViewById(R.id.tds_line_control).setOnClickListener(eonclick);
		findViewById(R.id.lte_line_control).setOnClickListener(eonclick);
		findViewById(R.id.lte2_line_control).setOnClickListener(eonclick);
		
		// 默认收缩
		findViewById(R.id.tds_line_control).performClick();
		findViewById(R.id.lte_line_control).performClick();
		findViewById(R.id.lte2_line_control).performClick();
		// 多选框变化监听
		CheckedChangeListener checkedChange = new CheckedChangeListener(this);
		ViewGroup checkLayout = (ViewGroup) findViewById(R.id.site_layout);
		// Walks site_layout recursively, so checkboxes nested at any depth get the listener.
		setCheckListeners(checkLayout, checkedChange);

		View search = findViewById(R.id.gis_search);
		SearchPanelClickListener clicksh = new SearchPanelClickListener(this, search);
		search.findViewById(R.id.s_city1_txt).setOnClickListener(clicksh);
		search.findViewById(R.id.s_area1_txt).setOnClickListener(clicksh);
		search.findViewById(R.id.s_type_txt).setOnClickListener(clicksh);
		search.findViewById(R.id.s_ztype_txt).setOnClickListener(clicksh);
		search.findViewById(R.id.s_gh_ztype_txt).setOnClickListener(clicksh);
		search.findViewById(R.id.search_btn).setOnClickListener(clicksh);
		search.findViewById(R.id.reset_btn).setOnClickListener(clicksh);
		search.findViewById(R.id.search_layout).setOnClickListener(clicksh);
		ListView listV = (ListView) findViewById(R.id.listV);
		listV.setOnItemClickListener(new MapItemClickListener(this));

		// 注册定位广播
		gpsReceiver = new LocationReceiver(this); // 创建监听广播
		registerReceiver(gpsReceiver, new IntentFilter(AppConfig.packageName + ".GPSInfoService")); // 注册位置广播

		// The thread must be started before getLooper can return its looper for workHandler.
		mWorkThread = new HandlerThread("childThread");
		mWorkThread.start();
		workHandler = new Handler(mWorkThread.getLooper(), new MapMessageHandler(this));
		// SearchResultHandler receives message 708613 three seconds after creation.
		uiHandler.sendEmptyMessageDelayed(708613, 3000);
		// Any extras at all in the launching intent open measurement mode straight away.
		if(getIntent().getExtras()!=null){
			enterSignalMode();
		}
	}

	/**
	 * Dispatches clicks by view id; the signal buttons update signalState and swap which buttons
	 * are visible.
	 */
	public void onClickListener(View view) {
		switch (view.getId()) {
		case R.id.titleBar_left:
			finish();
			break;
		case R.id.titleBar_menu:
			GisPopupMenu.getInstance().show(AW_GISMapActivity.this, view, this);
			break;
		case R.id.gis_signal_btn_start:
			// Clearing previousPoint makes the first dot of this run query nearby cells regardless
			// of distance.
			previousPoint=null;
			signalIdle = true;
			SharedPreHandler.getShared(this).setBooleanShared(PrefKeys.getInstance().getSignGisKey(), true);
			if (dotOptions == null)
				dotOptions = new ArrayList<DotOptions>();
			if (signals == null)
				signals = new ArrayList<Signal>();
			// Resuming from pause keeps the dots and signals already collected. A fresh start
			// clears the map and lists, then records lastSignal at once; signalState must be set
			// first, because recordSignal posts only while the state is start.
			if (signalState == R.id.gis_signal_btn_pause) {
				showToast("继续测量");
			} else {
				signalState = view.getId();
				resetOverlays();
				showToast("开始测量");
				recordSignal(lastSignal);
				// Zooms to level 18 on currentLocation, and only when a signal position is known.
				if(signalPoint!=null){
					baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(currentLocation, 18));
				}
			}
			signalState = view.getId();
			view.setVisibility(View.GONE);
			findViewById(R.id.gis_signal_layout_psd).setVisibility(View.VISIBLE);
			findViewById(R.id.gis_signal_btn_read).setVisibility(View.GONE);
			findViewById(R.id.signal_seekbar).setVisibility(View.GONE);
			findViewById(R.id.gis_signal_btn_pause).setVisibility(View.VISIBLE);
			// The GPS prompt only warns; measurement has already started either way.
			if(!GpsHelper.isGpsEnabled(this))
				new EdgingDialog(this, (byte) 0).setButtonLabels("打开", "取消").setListener(new GpsSettingsListener(this)).showMessage("当前未开启GPS定位,请开启GPS定位,否则会影响测量结果!");
			break;
		case R.id.gis_signal_btn_read:
			signalState = view.getId();
			SignalFileManager.init();
			savedLogNames = SignalFileManager.loadSignals();
			if(savedLogNames != null && savedLogNames.size()>0) {
				new ListDialog(this).setListener(new OpenFileListener(this)).showItems(savedLogNames, readRequestCode);
			}else showToast("当前本地无数据!");
			break;
		case R.id.gis_signal_btn_pause:
			showToast("暂停测量");
			signalState = view.getId();
			view.setVisibility(View.GONE);
			findViewById(R.id.gis_signal_btn_start).setVisibility(View.VISIBLE);
			break;
		// Nothing happens with no recorded points. The entered name comes back through
		// onEventMainThread as a MYDIALOG event carrying saveRequestCode.
		case R.id.gis_signal_btn_save:
			if (signals != null && signals.size() > 0) {
				EditText et = (EditText) getLayoutInflater().inflate(R.layout.wq_dialog_edittext, null);
				et.setInputType(InputType.TYPE_CLASS_TEXT);
				et.setHint("请输入日志名称");
				et.setText("signalLog");
				new EdgingDialog(this).setButtonLabels("保存", "取消").showView(et,saveRequestCode);
			}
			break;
		// Restores the idle button set and clears every overlay and the recorded signals.
		case R.id.gis_signal_btn_delete:
			signalState = view.getId();
			findViewById(R.id.gis_signal_layout_psd).setVisibility(View.GONE);
			findViewById(R.id.gis_signal_btn_start).setVisibility(View.VISIBLE);
			findViewById(R.id.gis_signal_btn_read).setVisibility(View.VISIBLE);
			showToast("正在删除");
			resetOverlays();
			break;
		case R.id.gis_signal_btn_chars:
			SignalFileManager.init();
			savedLogNames = SignalFileManager.loadSignals();
			if(savedLogNames != null && savedLogNames.size()>0){
				// -101 is the request code passed with the log list for OpenCharsListener.
				new ListDialog(this).setListener(new OpenCharsListener(this)).showItems(savedLogNames, -101);
			}else showToast("当前本地无数据!");
			break;
		case R.id.gis_signal_cancel:
			// While measuring, leaving goes through a confirmation with id -1; otherwise
			// measurement mode closes at once.
			if (signalState == R.id.gis_signal_btn_pause || signalState == R.id.gis_signal_btn_start) {
				showExitConfirm(-1);
			} else
				cancelRequests();
			break;
		case R.id.gis_signal_color_rsrp:
		case R.id.gis_signal_color_sinr:
			// Both legend buttons open ColorActivity with request code 101; onActivityResult
			// handles the reply.
			startActivityForResult(new Intent(this, ColorActivity.class), 101);
			break;
		}
	}

	@Override
	public void onListener(int id, Object obj, boolean flag) {
		switch (id) {
		case R.id.gc_import:
			// While measuring, each menu action asks for confirmation and passes its own id to
			// MenuItemListener, so the action can run once the user confirms.
			if (signalState != R.id.gis_signal_btn_pause && signalState != R.id.gis_signal_btn_start) {
				cancelRequests();
				startActivity(new Intent(this, AWLocalDBList.class));
			} else
				showExitConfirm(R.id.gc_import);
			break;
		case R.id.site_lay:
			if (signalState != R.id.gis_signal_btn_pause && signalState != R.id.gis_signal_btn_start) {
				cancelRequests();
				findViewById(R.id.gis_search).setVisibility(View.GONE);
				findViewById(R.id.site_layout).setVisibility(View.VISIBLE);
			} else
				showExitConfirm(R.id.site_lay);
			break;
		case R.id.site_gps:
			if (signalState != R.id.gis_signal_btn_pause && signalState != R.id.gis_signal_btn_start) {
				cancelRequests();
				findViewById(R.id.gis_search).setVisibility(View.VISIBLE);
				findViewById(R.id.site_layout).setVisibility(View.GONE);
			} else
				showExitConfirm(R.id.site_gps);
			break;
		case R.id.site_signl:
			// Opens measurement mode when its panel is hidden. When shown, it closes only if no
			// measurement is running; during a measurement it does nothing.
			if (findViewById(R.id.layout_signal).getVisibility() == View.GONE) {
				enterSignalMode();
			} else if (signalState != R.id.gis_signal_btn_pause && signalState != R.id.gis_signal_btn_start) {
				cancelRequests();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reacts only when both the request and result codes are 101 and data is present; missing
		// "lat" or "lon" extras default to 0.
		if (requestCode == 101 && resultCode == 101 && data != null) {
			double lat = data.getDoubleExtra("lat", 0);
			double lng = data.getDoubleExtra("lon", 0);
			LatLng baiduLatLng = new LatLng(lat, lng);
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(baiduLatLng));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 退出时的销毁工作
	@Override
	public void onDestroy() {
		// 删除缓存目录
		try {
			// Every step runs inside one try, so an exception skips the remaining steps, including
			// saveCheckStates; super.onDestroy still runs afterwards.
			System.out.println(" 删除。。。");
			File cacheFile = new File(getFilesDir().getPath() + "/cache");
			if (cacheFile.exists() && cacheFile.isDirectory()) {
				File[] files = cacheFile.listFiles();
				for (File file : files) {
					file.delete();
				}
				cacheFile.delete();
			}
			if (cellReceiver != null)
				unregisterReceiver(cellReceiver);
			// Type 0 is the counterpart of the type 1 start sent in onCreate.
			Intent intent = new Intent(this, BDGPSService.class);
			intent.putExtra("type", 0);
			startService(intent);
			if (geoCoder != null)
				geoCoder.destroy();
			mapView.onDestroy();
			if (gpsReceiver != null) {
				unregisterReceiver(gpsReceiver); // 注销位置广播
				gpsReceiver = null;
			}
			if (mWorkThread != null)
				mWorkThread.quit();
			// Reads the checkboxes from site_layout, so it needs the view tree, which is still
			// attached at this point.
			saveCheckStates();
		} catch (Exception e) {

		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// The Baidu MapView needs the activity's pause and resume forwarded to it.
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		// 地图环境初始化
		setNetworkType(networkType);
		new MapInitThread(AW_GISMapActivity.this).start();
	}
	
	

	@Override
	public void onMapClick(LatLng latLng) {
		// Tapping the map hides the search and site panels.
		findViewById(R.id.gis_search).setVisibility(View.GONE);
		findViewById(R.id.site_layout).setVisibility(View.GONE);
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}

	@Override
	public void onMapStatusChange(MapStatus status) {
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		// Each finished pan or zoom requests an address for the new map centre, subject to the
		// state check in reverseGeocodeTarget.
		reverseGeocodeTarget();
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {
	}

	/**
	 * 测量中退出确认
	 * 
	 * @param id 确认后要执行的菜单id
	 */
	private void showExitConfirm(int id) {
		new EdgingDialog(this).setButtonLabels("确定", "取消").setListener(new MenuItemListener(this, id))
				.showMessage("是否退出当前信号测试?");
	}
	
	/**
	 * 设置多选框监听事件
	 * 
	 * @param layout
	 * @param listener
	 */
	private void setCheckListeners(ViewGroup layout, CompoundButton.OnCheckedChangeListener listener) {
		// Depth-first walk: ViewGroups are recursed into, and only CheckBox leaves get the
		// listener.
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			if (child instanceof ViewGroup) {
				setCheckListeners((ViewGroup) child, listener);
			} else {
				if (child instanceof CheckBox) {
					((CheckBox) child).setOnCheckedChangeListener(listener);
				}
			}
		}
	}
	
	/**
	 * 选中的基站信息
	 * 
	 * @param layout
	 * @param arrayList
	 */
	private void collectCheckedSites(ViewGroup layout, List<Map<String, Object>> arrayList) {
		// Below zoom 13 nothing is added, so the caller receives an empty list and no sites are
		// shown. For a checked GSM outside box (index 0), gsm_cell is queried with filter 0 inside
		// cityBounds, and each row is tagged with that box's id under "CheckedID".
		if (baiduMap.getMapStatus().zoom >= 13) {
			for (int i = 0; i < layout.getChildCount(); i++) {
				View child = layout.getChildAt(i);
				if (child instanceof ViewGroup) {
					collectCheckedSites((ViewGroup) child, arrayList);
				} else if (child instanceof CheckBox) {
					CheckBox cb = (CheckBox) child;
					if (cb.isChecked()) {
						for (int t = 0; t < checkedBoxIds.length; t++) {
							if (cb.getId() == checkedBoxIds[t]) {
								List<Map<String, Object>> list = CellQuery.queryPointsInBounds(getBaseContext(), tableNames[t],columnNames[t], sqlFilters[t], cityBounds);
								for (int j = 0; j < list.size(); j++)
									list.get(j).put("CheckedID", checkedBoxIds[t]);
								arrayList.addAll(list);
								// Box ids are distinct, so the search stops at the first match.
								break;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 设置布局内所有多选框的选中状态
	 */
	void setGroupChecked(ViewGroup layout, boolean checked) {
		// Sets every checkbox under the layout, at any depth, through setBoxChecked.
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			if (child instanceof CheckBox) {
				setBoxChecked((CheckBox) child, checked);
			} else if (child instanceof ViewGroup) {
				setGroupChecked((ViewGroup) child, checked);
			}
		}
	}

	void setBoxChecked(CompoundButton button, boolean checked) {
		// setChecked fires the CheckedChangeListener from onCreate when the state changes.
		button.setChecked(checked);
		if (checked) {
			checkedIds.add(Integer.valueOf(button.getId()));
		}
	}

	/**
	 * 加载游标中的小区;latLng为空时作为主服务小区,否则只加载1000米内的关联小区
	 */
	void loadCells(int mode, LatLng latLng) {
		// A null latLng loads serving cells into cellMarkers. A non-null latLng loads only cells
		// within 1000 m of it into linkMarkers. Each call clears just the list it fills.
		if (cellMarkers != null && latLng == null) {
			cellMarkers.clear();
		}
		if (linkMarkers != null && latLng != null) {
			linkMarkers.clear();
		}
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					double lon = cursor.getDouble(cursor.getColumnIndex("LON"));
					double lat = cursor.getDouble(cursor.getColumnIndex("LAT"));
					// Rows with a zero longitude or latitude are treated as having no position and
					// are skipped.
					if (lon != 0 && lat != 0) {
						if (latLng != null) {
							if (DistanceUtil.getDistance(latLng, new LatLng(cursor.getDouble(cursor.getColumnIndex("LAT")),
									cursor.getDouble(cursor.getColumnIndex("LON")))) < 1000) {
								// The distance is measured on the stored coordinates, and the
								// marker is placed after converting to Baidu coordinates.
								addCellMarker(convertToBaidu(new LatLng(lat, lon)), mode, cursor.getFloat(cursor.getColumnIndex("DIRECTION")), 0);
							}
							continue;
						}
						addCellMarker(convertToBaidu(new LatLng(lat, lon)), mode, cursor.getFloat(cursor.getColumnIndex("DIRECTION")), 1);
					}
				}
				cursor.close();
			} catch (Exception e) {
				System.out.println("错误：" + e.getMessage());
			}
		}
	}
	
	/**
	 * Synchronized because it rebuilds the shared marker lists and the cursor field.
	 */
	synchronized void queryNearbyCells(final LatLng latLng, final int mode, float zoom) {
		try {
			if (linkMarkers != null) {
				linkMarkers.clear();
			}
			if (nearbyMarkers != null) {
				nearbyMarkers.clear();
			}
			if (nearbyMarkers == null) {
				nearbyMarkers = new ArrayList<MarkerOptions>();
			}
			if (linkMarkers == null) {
				linkMarkers = new ArrayList<MarkerOptions>();
			}
			// Cells are queried only above zoom 16.
			if(zoom >16){
				
				DatabaseHelper helper = DatabaseHelper.getInstance(this, "gis_display.db");
				String tableName= "gsm_cell";
				if (mode==0) {
					tableName="lte_cell";
				} else if(mode==1){
					tableName="tds_cell";
				}
				// Box of ±0.015 degrees around latLng; for longitude 116.400 it spans 116.385 to
				// 116.415. Mode 0 reads lte_cell, 1 tds_cell, and any other value gsm_cell.
				cursor = helper.rawQuery("select * from " + tableName + " where LON>='" + (latLng.longitude - 0.015) + "' AND LON<='" + (latLng.longitude + 0.015) 
						+ "' AND LAT>='" + (latLng.latitude - 0.015) + "' AND LAT<='" + (latLng.latitude + 0.015) + "'");
				if (cursor != null) {
					// Tracks the nearest cell within 2000 m; its CI is used to look up related
					// cells. If no cell lies that close, targetCi stays empty and no related query
					// runs.
					double minDistance=2000;
					String targetCi = "";
					while (cursor.moveToNext()) {
						LatLng ll = new LatLng(cursor.getDouble(cursor.getColumnIndex("LAT")),
								cursor.getDouble(cursor.getColumnIndex("LON")));
						double dst = DistanceUtil.getDistance(latLng, ll);
						if (dst<minDistance) {
							targetCi=cursor.getString(cursor.getColumnIndex("CI"));
							minDistance=dst;
						}
						addCellMarker(convertToBaidu(ll), mode, cursor.getFloat(cursor.getColumnIndex("DIRECTION")), 2);
					}
					cursor.close();
					if (mode == 0 && !targetCi.isEmpty()) {
						// LTE CI values are split on "-", and the third part is kept; for a CI of
						// a-b-c-d the search key is c.
						targetCi = targetCi.split("-")[2];
					}
					//获取关联小区数据
					if (!targetCi.isEmpty()) {	
						// Single quotes in the key are doubled before it goes into the LIKE
						// pattern.
						cursor = helper.rawQuery("select * from "+tableName+" where CI like '%"+ targetCi.replace("'", "''")+"%'");
						// loadCells consumes and closes the cursor just assigned, keeping the
						// related cells within 1000 m.
						loadCells(mode,latLng);
					}
				}

				for (int i = 0; i < siteOverlays.size(); i++) {
					siteOverlays.get(i).remove();
				}
				siteOverlays.clear();
				if (nearbyMarkers != null && nearbyMarkers.size() > 0) {
					for (int i = 0; i < nearbyMarkers.size(); i++) {
						Overlay overlay = baiduMap.addOverlay(nearbyMarkers.get(i));
						siteOverlays.add(overlay);
					}	
				}
			}else{
				// At zoom 16 or below the nearby markers are removed. previousPoint is cleared so
				// the next dot queries again.
				for (int i = 0; i < siteOverlays.size(); i++) {
					siteOverlays.get(i).remove();
				}
				siteOverlays.clear();
				previousPoint=null;
			}
		} catch (Exception e) {
			System.out.println("错误:"+ e.getMessage());
		}

	}

	/**
	 * 添加小区图标
	 * 
	 * @param target 0:关联小区 1:主服务小区 2:附近小区
	 */
	private void addCellMarker(LatLng latLng, int mode, float direction, int target) {
		if (cellIcons == null) {
			cellIcons = new BitmapDescriptor[] {
					BitmapDescriptorFactory.fromResource(R.drawable.aw_gsm_cell_out),
					BitmapDescriptorFactory.fromResource(R.drawable.aw_gsm_cell_in),
					BitmapDescriptorFactory.fromResource(R.drawable.aw_tds_cell_out),
					BitmapDescriptorFactory.fromResource(R.drawable.aw_tds_cell_in),
					BitmapDescriptorFactory.fromResource(R.drawable.aw_lte_cell_out),
					BitmapDescriptorFactory.fromResource(R.drawable.aw_lte_cell_in) };
			cellMarkers = new ArrayList<MarkerOptions>();
		}
		// Rotation is 360 minus the direction; a direction of 90 rotates the icon by 270.
		MarkerOptions options = new MarkerOptions().position(latLng).rotate(360 - direction);
		if (mode == 0) {
			// A direction of 0 selects the second icon of the pair, and any other direction the
			// first. Mode 0 uses the LTE pair, 1 the TDS pair, and anything else the GSM pair.
			options.icon(direction == 0 ? cellIcons[5] : cellIcons[4]);
		} else if (mode == 1) {
			options.icon(direction == 0 ? cellIcons[3] : cellIcons[2]);
		} else {
			options.icon(direction == 0 ? cellIcons[1] : cellIcons[0]);
		}
		// The target list must already exist. linkMarkers and nearbyMarkers are created in
		// queryNearbyCells, and cellMarkers with the icons.
		if (target == 0) {
			linkMarkers.add(options);
		} else if (target == 1) {
			cellMarkers.add(options);
		} else {
			nearbyMarkers.add(options);
		}
	}

	private void recordSignal(Signal signal) {
		// Posts a SignalRefreshTask to the worker only while measuring and once a signal position
		// is known.
		if (signal != null && signalState == R.id.gis_signal_btn_start && signalPoint != null) {
			workHandler.post(new SignalRefreshTask(this, signal));
		} else {
			signalIdle = true;
		}
	}

	/**
	 * 绘制测量点并更新周边小区
	 */
	void drawSignalDot(int color, int mode, Signal signal) {
		// Draws the dot at currentLocation and time-stamps the signal before adding it to signals.
		baiduMap.addOverlay(new DotOptions().radius(dotRadius).center(currentLocation).color(color));
		signal.setTime(TimeFormatter.getInstance().formatMillisTime());
		signals.add(signal);
		if (cursor != null) {
			loadCells(mode, null);
		}
		// Within 150 m of the last queried point on the same network, nearby cells are requeried
		// only at zoom 16 or below, which clears them. Otherwise the point becomes the new
		// previousPoint and a full query runs. At zoom 17, moving 100 m skips the query, while
		// moving 200 m runs it.
		if (previousPoint != null && DistanceUtil.getDistance(previousPoint, currentLocation) <= 150
				&& lastNetworkType == networkType) {
			if (baiduMap.getMapStatus().zoom <= 16) {
				queryNearbyCells(signalPoint, mode, baiduMap.getMapStatus().zoom);
			}
		} else {
			lastNetworkType = networkType;
			previousPoint = currentLocation;
			queryNearbyCells(signalPoint, mode, baiduMap.getMapStatus().zoom);
		}
		// Redraws serving and related links to the new dot after the marker lists have been
		// rebuilt.
		drawLinkLines(currentLocation);
	}

	/**
	 * 查询城市对应的区域列表
	 */
	void loadAreas(String city) {
		Context context = getBaseContext();
		// Reads areas from the first of these tables that exists; with none of them present, no
		// message is sent.
		String[] tables = {"gsm_cell", "tds_cell", "lte_cell", "lte_guihua"};
		DatabaseHelper helper = DatabaseHelper.getInstance(context, "gis_display.db");
		String tableName = "";
		for (int i = 0; i < tables.length; i++) {
			if (helper.tableExists(tables[i])) {
				tableName = tables[i];
				break;
			}
		}
		if (tableName != null && tableName.length() != 0) {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			String noLimit = getString(R.string.no_limit);
			// An empty city, or the "no limit" string, yields a single "no limit" entry instead of
			// a query. Either result goes to uiHandler as message 708617.
			if (city != null && city.length() > 0 && !noLimit.equals(city)) {
				String where = "CITY='" + city.replace("'", "''") + "'";
				List<Map<String, Object>> areas = CellQuery.queryDistinctColumn(getBaseContext(), tableName, "AREA", where);
				uiHandler.obtainMessage(708617, areas).sendToTarget();
			} else {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("Title", context.getString(R.string.no_limit));
				list.add(0, map);
				uiHandler.obtainMessage(708617, list).sendToTarget();
			}
		}
	}

	private void showSignalPanel(boolean show) {
		// A call with show true loads showAnimation on first use; any other call loads
		// hideAnimation if it is not loaded yet. enterSignalMode and cancelRequests rely on this
		// before starting those animations.
		if (showAnimation == null && show) {
			showAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_title_input);
			LinearInterpolator interpolator = new LinearInterpolator();
			showAnimation.setInterpolator(interpolator);
		} else if (hideAnimation == null) {
			hideAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_title_out);
			LinearInterpolator interpolator = new LinearInterpolator();
			hideAnimation.setInterpolator(interpolator);
		}
		findViewById(R.id.wq_gis_signal_view).setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * 切换网络类型并在工作线程中刷新
	 */
	void setNetworkType(int type) {
		// Clearing previousPoint forces the next dot to requery nearby cells for the new network.
		previousPoint = null;
		networkType = type;
		if (pendingRefresh != null) {
			workHandler.removeCallbacks(pendingRefresh);
			pendingRefresh = null;
		}
		pendingRefresh = new ModeRefreshTask(this);
		workHandler.post(pendingRefresh);
	}

	/**
	 * 绘制小区图标及测量点到小区的连线
	 */
	void drawLinkLines(LatLng latLng) {
		// Old link overlays are removed first, so each call leaves one set on the map.
		for (int i = 0; i < lineOverlays.size(); i++) {
			lineOverlays.get(i).remove();
		}
		lineOverlays.clear();
		LatLng position;
		if (cellMarkers != null && cellMarkers.size() > 0) {
			for (int i = 0; i < cellMarkers.size(); i++) {
				lineOverlays.add(baiduMap.addOverlay(cellMarkers.get(i)));
			}
			// A 3 px blue line joins the first serving cell to latLng.
			PolylineOptions options = new PolylineOptions();
			List<LatLng> points = new ArrayList<LatLng>();
			position = cellMarkers.get(0).getPosition();
			points.add(position);
			points.add(latLng);
			options.points(points);
			options.width(3);
			options.color(Color.BLUE);
			lineOverlays.add(baiduMap.addOverlay(options));
		} else {
			position = null;
		}
		if (linkMarkers != null && linkMarkers.size() > 0) {
			for (int i = 0; i < linkMarkers.size(); i++) {
				// If a related marker sits exactly on the serving cell's position, the method
				// returns there, so later related markers and the grey line are not drawn.
				if (position != null && position.latitude == linkMarkers.get(i).getPosition().latitude
						&& position.longitude == linkMarkers.get(i).getPosition().longitude) {
					return;
				}
				lineOverlays.add(baiduMap.addOverlay(linkMarkers.get(i)));
			}
			// A 1 px light grey line joins the first related cell to latLng.
			PolylineOptions options = new PolylineOptions();
			List<LatLng> points = new ArrayList<LatLng>();
			points.add(linkMarkers.get(0).getPosition());
			points.add(latLng);
			options.points(points);
			options.width(1);
			options.color(Color.rgb(220, 220, 220));
			lineOverlays.add(baiduMap.addOverlay(options));
		}
	}

	/**
	 * 刷新信号面板显示
	 */
	void updateSignalInfo(Signal signal) {
		// Keys 21 to 23 show the position and its source; they are blanked while no position is
		// known.
		if (signalPoint == null) {
			signalLabels.get(21).setText("");
			signalLabels.get(22).setText("");
		} else {
			signalLabels.get(21).setText(String.valueOf(signalPoint.longitude));
			signalLabels.get(22).setText(String.valueOf(signalPoint.latitude));
			if (locationType.equals("gps")) {
				signalLabels.get(23).setText("(GPS定位)");
			} else {
				signalLabels.get(23).setText("(网络定位)");
			}
		}
		// Each network type relabels the key views and blanks the rows it does not use. Values are
		// filled only when the signal's network type string contains the matching name, such as
		// "LTE".
		switch (networkType) {
		case 0:
			signalLabels.get(24).setText("LTE基站信息");
			signalLabels.get(25).setText("ENB:");
			signalLabels.get(27).setText("TAC:");
			signalLabels.get(29).setText("PCI:");
			signalLabels.get(31).setText("CID:");
			signalLabels.get(33).setText("CGI:");
			signalLabels.get(35).setText(getString(R.string.signal_t));
			signalLabels.get(36).setText("");
			signalLabels.get(37).setText("RSRP:");
			signalLabels.get(39).setText("RSRQ:");
			signalLabels.get(41).setText("SINR:");
			if (signal != null && signal.getNetworkType().contains("LTE")) {
				signalLabels.get(26).setText(signal.getLteEnb());
				signalLabels.get(28).setText(signal.getLteTac());
				signalLabels.get(30).setText(signal.getLtePci());
				signalLabels.get(32).setText(signal.getLteCid());
				signalLabels.get(34).setText(signal.getLteCgi());
				signalLabels.get(38).setText(signal.getLteRsrp());
				signalLabels.get(40).setText(signal.getLteRsrq());
				signalLabels.get(42).setText(signal.getLteSinr());
			} else {
				signalLabels.get(26).setText("");
				signalLabels.get(28).setText("");
				signalLabels.get(30).setText("");
				signalLabels.get(32).setText("");
				signalLabels.get(34).setText("");
				signalLabels.get(38).setText("");
				signalLabels.get(40).setText("");
				signalLabels.get(42).setText("");
			}
			break;
		case 1:
			signalLabels.get(24).setText("TD基站信息");
			signalLabels.get(25).setText("");
			signalLabels.get(26).setText("");
			signalLabels.get(27).setText("");
			signalLabels.get(28).setText("");
			signalLabels.get(29).setText("");
			signalLabels.get(30).setText("");
			signalLabels.get(31).setText("CI:");
			signalLabels.get(33).setText("LAC:");
			signalLabels.get(35).setText("PCC:");
			signalLabels.get(37).setText("");
			signalLabels.get(39).setText("");
			signalLabels.get(41).setText("");
			signalLabels.get(32).setText("");
			signalLabels.get(34).setText("");
			signalLabels.get(36).setText("");
			signalLabels.get(38).setText("");
			signalLabels.get(40).setText("");
			signalLabels.get(42).setText("");
			if (signal != null && signal.getNetworkType().contains("TD")) {
				signalLabels.get(32).setText(signal.getTdCi());
				signalLabels.get(34).setText(signal.getTdLac());
				signalLabels.get(36).setText(signal.getTdPcc());
			} else {
				signalLabels.get(32).setText("");
				signalLabels.get(34).setText("");
				signalLabels.get(36).setText("");
			}
			break;
		case 2:
			signalLabels.get(24).setText("GSM基站信息");
			signalLabels.get(25).setText("");
			signalLabels.get(26).setText("");
			signalLabels.get(27).setText("");
			signalLabels.get(28).setText("");
			signalLabels.get(29).setText("");
			signalLabels.get(30).setText("");
			signalLabels.get(31).setText("CID:");
			signalLabels.get(33).setText("LAC:");
			signalLabels.get(35).setText("RXL:");
			signalLabels.get(37).setText("");
			signalLabels.get(39).setText("");
			signalLabels.get(41).setText("");
			signalLabels.get(32).setText("");
			signalLabels.get(34).setText("");
			signalLabels.get(36).setText("");
			signalLabels.get(38).setText("");
			signalLabels.get(40).setText("");
			signalLabels.get(42).setText("");
			if (signal != null && signal.getNetworkType().contains("GSM")) {
				signalLabels.get(32).setText(signal.getGsmCi());
				signalLabels.get(34).setText(signal.getGsmLac());
				signalLabels.get(36).setText(signal.getGsmRxl());
			} else {
				signalLabels.get(32).setText("");
				signalLabels.get(34).setText("");
				signalLabels.get(36).setText("");
			}
			break;
		default:
			break;
		}
		// Starts at most one recording while idle. At more than 1800 stored points (the 1801st),
		// measurement switches to pause and a save prompt opens instead.
		if (signalState == R.id.gis_signal_btn_start && signalIdle) {
			signalIdle = false;
			// 测量点数超过上限时暂停并提示保存
			if (signals != null && signals.size() > 1800) {
				signalIdle = true;
				signalState = R.id.gis_signal_btn_pause;
				findViewById(R.id.gis_signal_btn_pause).setVisibility(View.GONE);
				findViewById(R.id.gis_signal_btn_start).setVisibility(View.VISIBLE);
				new EdgingDialog(this).setButtonLabels("保存", "取消").setListener(new LogNameDialogListener(this))
						.showMessage("当前测试数量已经超限,是否保存？");
			} else {
				recordSignal(signal);
			}
		}
	}

	/**
	 * 查询表的类型列表
	 * 
	 * @param index 1:gsm 2:tds 3:lte 4:lte规划
	 */
	void loadTypes(int index) {
		Context context = getBaseContext();
		String[] tables = {"", "gsm_cell", "tds_cell", "lte_cell", "lte_guihua"};
		// Index 1 to 4 selects a table; 0 or any out-of-range value does nothing.
		if (index > 0 && index < 5) {
			String tableName = tables[index];
			if (tableName != null && tableName.length() != 0
					&& DatabaseHelper.getInstance(context, "gis_display.db").tableExists(tableName)) {
				// Planning rows keep their type in eNodeB_TYPE, and the other tables in XYTYPE.
				// Types go out as message 11337747; for planning, the distinct eNodeB_STATE values
				// follow as 11337749.
				String column = "lte_guihua".equals(tableName) ? "eNodeB_TYPE" : "XYTYPE";
				List<Map<String, Object>> types = new ArrayList<Map<String, Object>>();
				types = CellQuery.queryDistinctColumn(context, tableName, column, null);
				uiHandler.obtainMessage(11337747, types).sendToTarget();
				if ("lte_guihua".equals(tableName)) {
					List<Map<String, Object>> states = new ArrayList<Map<String, Object>>();
					states = CellQuery.queryDistinctColumn(getBaseContext(), tableName, "eNodeB_STATE", null);
					uiHandler.obtainMessage(11337749, states).sendToTarget();
				}
			}
		}
	}

	/**
	 * The argument is only stored in pendingLatLng; the map is centred on currentLocation.
	 */
	void centerOnSignal(LatLng latLng) {
		pendingLatLng = latLng;
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(currentLocation));
	}

	/**
	 * GPS坐标转百度坐标
	 */
	static LatLng convertToBaidu(LatLng latLng) {
		// Converts a GPS (WGS-84) point to Baidu coordinates with the SDK converter, using a new
		// converter for each call.
		CoordinateConverter converter = new CoordinateConverter();
		converter.from(CoordType.GPS);
		converter.coord(latLng);
		return converter.convert();
	}

	/**
	 * 查找城市对应的信号日志文件
	 */
	File[] findSignalFiles(String city) {
		// The code of the first city matching the name becomes the file-name prefix for
		// StartsWithFilter.
		ArrayList<CityInfo> cities = DatabaseManager.getInstance().searchCitiesByName(getBaseContext(), city);
		String cityCode = "";
		if (cities.size() > 0) {
			cityCode = cities.get(0).getCode();
		}
		String dirPath = StoragePaths.getInstance().getRootPath() + StoragePaths.getInstance().getSignalDir();
		File dir = new File(dirPath);
		File[] files;
		// A missing signal directory is created, and null is returned instead of an empty array,
		// so callers must handle null.
		if (!dir.exists()) {
			dir.mkdirs();
			files = null;
		} else {
			files = dir.listFiles(new StartsWithFilter(this, cityCode));
		}
		return files;
	}

	final void reverseGeocodeTarget() {
		// Map moves during a measurement, a pause or a log read do not trigger reverse geocoding.
		if (signalState != R.id.gis_signal_btn_start && signalState != R.id.gis_signal_btn_pause
				&& signalState != R.id.gis_signal_btn_read) {
			LatLng target = baiduMap.getMapStatus().target;
			ReverseGeoCodeOption option = new ReverseGeoCodeOption();
			option.location(target);
			geoCoder.reverseGeoCode(option);
		}
	}

	/**
	 * 保存多选框选中状态
	 */
	private void saveCheckStates() {
		ViewGroup layout = (ViewGroup) findViewById(R.id.site_layout);
		// Each checkbox state is stored under its id as a decimal string; commit writes it
		// synchronously.
		SharedPreferences.Editor editor = getSharedPreferences("com_vendor_cellphoto.pref", Context.MODE_PRIVATE).edit();
		for (int i = 0; i < checkedBoxIds.length; i++) {
			CheckBox cb = (CheckBox) layout.findViewById(checkedBoxIds[i]);
			editor.putBoolean(String.valueOf(checkedBoxIds[i]), cb.isChecked());
		}
		editor.commit();
	}

	void loadColorLevels(int mode) {
		ArrayList<ColorInfo> list = DatabaseManager.getInstance().getColorsByType(this, mode);
		// An empty or null colour list leaves the existing levels unchanged and sends no message;
		// otherwise 11337753 tells the UI to redraw.
		if (list != null && list.size() > 0) {
			colorLevels = new HashMap<Integer, ColorInfo>();
			for (int i = 0; i < list.size(); i++) {
				colorLevels.put(list.get(i).getPosition(), list.get(i));
			}
			uiHandler.sendEmptyMessage(11337753);
		}
	}

	private void showUploadRetry() {
		// Shown both when the upload response is not successful and when the request errors.
		new EdgingDialog(this, (byte) 0).setButtonLabels("上传", "取消").setListener(new SignalUploadListener(this))
				.showMessage("上传失败,是否重新上传?");
	}

	/**
	 * 查询城市列表
	 */
	void loadCities() {
		Context context = getBaseContext();
		// Cities are read from the first of these tables that exists and sent as message 708615.
		String[] tables = {"gsm_cell", "tds_cell", "lte_cell", "lte_guihua"};
		DatabaseHelper helper = DatabaseHelper.getInstance(context, "gis_display.db");
		String tableName = "";
		for (int i = 0; i < tables.length; i++) {
			if (helper.tableExists(tables[i])) {
				tableName = tables[i];
				break;
			}
		}
		if (tableName != null && tableName.length() != 0) {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			list = CellQuery.queryDistinctColumn(context, tableName, "CITY", null);
			uiHandler.obtainMessage(708615, list).sendToTarget();
		}
	}

	final void resetOverlays() {
		// Clears every overlay on the map and the recorded signals.
		baiduMap.clear();
		// dotOptions is created if it is still null.
		if (signals != null)
			signals.clear();
		if (dotOptions != null && dotOptions.size() > 0) {
			dotOptions.clear();
		} else if (dotOptions == null) {
			dotOptions = new ArrayList<DotOptions>();
		}
	}

	void loadTables() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		String[] tables = getResources().getStringArray(R.array.tables_all);
		for (int i = 0; i < tables.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("Title", tables[i]);
			// Index starts at 1, matching the table index that loadTypes expects.
			map.put("Index", i + 1);
			list.add(map);
		}
		uiHandler.obtainMessage(11337745, list).sendToTarget();
	}

	/**
	 * 进入信号测量模式
	 */
	private void enterSignalMode() {
		// Registers the cell-info receiver before starting ServiceCellInfo, so broadcasts sent
		// right after the service starts can reach it.
		dotRadius = DensityUtil.getInstance().dipToPx(3);
		if (cellReceiver == null) {
			cellReceiver = new SignalReceiver(new SignalCaptureListener(this));
		}
		signalActive = true;
		findViewById(R.id.gis_title_layout).setVisibility(View.GONE);
		findViewById(R.id.gis_signal_btn_start).setVisibility(View.VISIBLE);
		findViewById(R.id.gis_signal_layout_psd).setVisibility(View.GONE);
		findViewById(R.id.gis_signal_btn_read).setVisibility(View.VISIBLE);
		registerReceiver(cellReceiver, new IntentFilter("ServiceCellInfo_Broadcast_WangYouBao"));
		startService(new Intent(this, ServiceCellInfo.class));
		findViewById(R.id.layout_signal).setVisibility(View.VISIBLE);
		findViewById(R.id.gis_search).setVisibility(View.GONE);
		findViewById(R.id.site_layout).setVisibility(View.GONE);
		// showSignalPanel(true) loads showAnimation, which the next lines start on layout_signal.
		showSignalPanel(true);
		findViewById(R.id.layout_signal).clearAnimation();
		findViewById(R.id.layout_signal).startAnimation(showAnimation);
	}

	/**
	 * 初始化信号面板控件并刷新颜色等级
	 */
	void refreshSignalPanel() {
		// Built once. Keys 1–8 map to signalViewIds[0..7], 11–18 to [8..15], and 21–44 to
		// [16..39]; key 21 is the longitude view and key 24 the title.
		if (signalLabels == null) {
			signalViewIds = new int[] { R.id.gis_signal_color_1, R.id.gis_signal_color_2,
					R.id.gis_signal_color_3, R.id.gis_signal_color_4, R.id.gis_signal_color_5,
					R.id.gis_signal_color_6, R.id.gis_signal_color_7, R.id.gis_signal_color_8,
					R.id.gis_signal_color_01, R.id.gis_signal_color_02, R.id.gis_signal_color_03,
					R.id.gis_signal_color_04, R.id.gis_signal_color_05, R.id.gis_signal_color_06,
					R.id.gis_signal_color_07, R.id.gis_signal_color_08, R.id.gis_signal_lon,
					R.id.gis_signal_lat, R.id.gis_signal_gpsType, R.id.gis_signal_tv_title,
					R.id.gis_signal_tv_id_key, R.id.gis_signal_tv_id, R.id.gis_signal_tv_tac_key,
					R.id.gis_signal_tv_tac, R.id.gis_signal_tv_pci_key, R.id.gis_signal_tv_pci,
					R.id.gis_signal_tv_ci_key, R.id.gis_signal_tv_ci, R.id.gis_signal_tv_emc_key,
					R.id.gis_signal_tv_emc, R.id.gis_signal_tv_pcc_key, R.id.gis_signal_tv_pcc,
					R.id.gis_signal_tv_rsrp_key, R.id.gis_signal_tv_rsrp, R.id.gis_signal_tv_rsrq_key,
					R.id.gis_signal_tv_rsrq, R.id.gis_signal_tv_sinr_key, R.id.gis_signal_tv_sinr,
					R.id.gis_signal_color_rsrpSelect, R.id.gis_signal_color_sinrSelect };
			signalLabels = new HashMap<Integer, TextView>();
			for (int i = 1; i < 9; i++) {
				signalLabels.put(i, (TextView) findViewById(signalViewIds[i - 1]));
			}
			for (int i = 11; i < 19; i++) {
				signalLabels.put(i, (TextView) findViewById(signalViewIds[i - 3]));
			}
			for (int i = 21; i < 45; i++) {
				signalLabels.put(i, (TextView) findViewById(signalViewIds[i - 5]));
			}
			((RadioGroup) findViewById(R.id.color_radiogroup)).setOnCheckedChangeListener(colorChangeListener);
		}
		// Legend entries show only when their ColorInfo is selected, and the second row only for
		// LTE. Any exception, such as a level missing for one of these keys, ends the refresh
		// silently before updateSignalInfo.
		try {
			if (colorLevels != null && colorLevels.size() > 0) {
				for (int i = 1; i < 9; i++) {
					ColorInfo info = colorLevels.get(i);
					if (info.isSelect()) {
						signalLabels.get(i).setBackgroundColor(info.getColorValue());
						signalLabels.get(i).setText(String.valueOf(info.getColorKey()));
						signalLabels.get(i).setVisibility(View.VISIBLE);
					} else {
						signalLabels.get(i).setVisibility(View.GONE);
					}
				}
				if (networkType == 0) {
					for (int i = 11; i < 19; i++) {
						ColorInfo info = colorLevels.get(i);
						if (info.isSelect()) {
							signalLabels.get(i).setBackgroundColor(info.getColorValue());
							signalLabels.get(i).setText(String.valueOf(info.getColorKey()));
							signalLabels.get(i).setVisibility(View.VISIBLE);
						} else {
							signalLabels.get(i).setVisibility(View.GONE);
						}
					}
				}
				findViewById(R.id.gis_signal_color_sinr).setVisibility(networkType == 0 ? View.VISIBLE : View.GONE);
			}
			updateSignalInfo(lastSignal);
		} catch (Exception e) {
		}
	}

	/**
	 * 日志读取完成后显示进度条并开始回放
	 */
	void onSignalLogLoaded() {
		// The seek bar maximum is the dot count minus one, so progress maps to dot indexes; 50
		// dots give a range of 0 to 49. Earlier seek messages are removed, then replay starts at
		// dot 0 after 500 ms on the worker.
		if (dotOptions != null && dotOptions.size() > 0) {
			VerticalSeekBar seekBar = (VerticalSeekBar) findViewById(R.id.signal_seekbar);
			seekBar.setMax(dotOptions.size() - 1);
			seekBar.setProgress(0);
			seekBar.setVisibility(View.VISIBLE);
			showToast("读取成功");
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(dotOptions.get(0).getCenter(), 18));
			seekBar.setOnSeekBarChangeListener(seekListener);
			workHandler.removeMessages(seekRequestCode);
			Message message = workHandler.obtainMessage();
			message.arg1 = 0;
			message.what = seekRequestCode;
			workHandler.sendMessageDelayed(message, 500);
		} else {
			showToast("暂无数据");
			findViewById(R.id.signal_seekbar).setVisibility(View.GONE);
		}
	}

	/**
	 * 恢复多选框选中状态
	 */
	void restoreCheckStates() {
		// Unsaved boxes default to unchecked. Going through setBoxChecked fires the change
		// listeners and records checked ids.
		ViewGroup layout = (ViewGroup) findViewById(R.id.site_layout);
		SharedPreferences sp = getSharedPreferences("com_vendor_cellphoto.pref", Context.MODE_PRIVATE);
		for (int i = 0; i < checkedBoxIds.length; i++) {
			setBoxChecked((CheckBox) layout.findViewById(checkedBoxIds[i]),
					sp.getBoolean(String.valueOf(checkedBoxIds[i]), false));
		}
	}

	/**
	 * 计算视野范围并查询其中选中的基站
	 */
	void refreshVisibleSites() {
		// screenBounds keeps Baidu coordinates as left lon, right lon, bottom lat, top lat.
		// cityBounds keeps the padded GCJ-02 values used by the site query. If there is no
		// projection, the previous bounds are reused.
		Projection projection = baiduMap.getProjection();
		if (projection != null) {
			LatLng topLeft = projection.fromScreenLocation(new Point(0, 0));
			LatLng bottomRight = projection.fromScreenLocation(new Point(mapView.getWidth(), mapView.getHeight()));
			screenBounds[0] = topLeft.longitude;
			screenBounds[1] = bottomRight.longitude;
			screenBounds[2] = bottomRight.latitude;
			screenBounds[3] = topLeft.latitude;
			Map<String, Double> gpsTopLeft = GpsHelper.bd09ToGcj02(topLeft.latitude, topLeft.longitude);
			Map<String, Double> gpsBottomRight = GpsHelper.bd09ToGcj02(bottomRight.latitude, bottomRight.longitude);
			cityBounds[0] = gpsTopLeft.get("lon").doubleValue() - 0.001;
			cityBounds[1] = gpsBottomRight.get("lon").doubleValue() + 0.001;
			cityBounds[2] = gpsBottomRight.get("lat").doubleValue() - 0.001;
			cityBounds[3] = gpsTopLeft.get("lat").doubleValue() + 0.001;
		}
		ViewGroup layout = (ViewGroup) findViewById(R.id.site_layout);
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		collectCheckedSites(layout, list);
		uiHandler.obtainMessage(708611, list).sendToTarget();
	}

	void searchSites() {
		TextView keyword = (TextView) findViewById(R.id.keyword_edit);
		// The keyword is trimmed and stored in slot 5 before the search runs; results go out as
		// message 11337751.
		searchFields[5] = keyword.getText().toString().trim();
		List<Map<String, Object>> list = CellQuery.searchCells(getBaseContext(), searchFields);
		uiHandler.obtainMessage(11337751, list).sendToTarget();
	}

	/**
	 * 退出信号测量模式
	 */
	public final void cancelRequests() {
		try {
			// Clears the measurement preference flag set by the start button, then clears the
			// overlays and stops listening for cell info. Any exception ends the teardown
			// silently.
			SharedPreHandler.getShared(this).setBooleanShared(PrefKeys.getInstance().getSignGisKey(), false);
			signalActive = false;
			resetOverlays();
			if (cellReceiver != null) {
				unregisterReceiver(cellReceiver);
				cellReceiver = null;
			}
			// showSignalPanel(false) loads hideAnimation before it is started on layout_signal.
			showSignalPanel(false);
			findViewById(R.id.layout_signal).clearAnimation();
			findViewById(R.id.layout_signal).startAnimation(hideAnimation);
			findViewById(R.id.layout_signal).setVisibility(View.GONE);
			findViewById(R.id.signal_seekbar).setVisibility(View.GONE);
			findViewById(R.id.gis_title_layout).setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
	}

	public void onEventMainThread(MyEvents obj) {
		switch (obj.getMode()) {
		case MYDIALOG:
			// Confirmed save dialog: the state becomes save, the idle buttons return, and
			// SaveLogTask writes the log on the worker using the name in the EditText.
			if (obj.isOK() && obj.getType() == saveRequestCode) {
				showProgress();
				EditText et = (EditText) obj.getObject();
				signalState = R.id.gis_signal_btn_save;
				findViewById(R.id.gis_signal_layout_psd).setVisibility(View.GONE);
				findViewById(R.id.gis_signal_btn_start).setVisibility(View.VISIBLE);
				findViewById(R.id.gis_signal_btn_read).setVisibility(View.VISIBLE);
				showToast("正在保存");
				workHandler.post(new SaveLogTask(this,et));
			}
			break;
		case NETWORK:
			if (obj.getType() == EnumRequest.NET_GIS_SIGNAL.toInt()) {
				// A parsed response with isRs true marks the uploadKey log as uploaded; anything
				// else offers a retry.
				BaseRespon mRespon = parseResponse(obj.getObject().toString(), BaseRespon.class);
				if (mRespon != null && mRespon.isRs()) {
					showCenterToast("上传成功!");
					DatabaseManager.getInstance().updateLogInfo(this, uploadKey);
				} else showUploadRetry();
			}
			break;
		case ERROR:
			if (obj.getType() == EnumRequest.NET_GIS_SIGNAL.toInt()) {
				showUploadRetry();
			}
			break;
		default:
			break;
		}
	}
}
