/*
 * Shows one editable row per RRU record of the GcxjInfo passed in the fragment arguments. Rows are
 * built 555 ms after the view is created, through handler message 0. After rows are filled or a
 * photo is taken, isBusy is set, and the next loadPhotos starts PhotoScanThread. That thread reads
 * the camera's saved measurement from shared preferences back into the record and posts message 1
 * for each stored photo, which ImageMessageHandler draws onto the matching row. Adding or deleting
 * a row starts RruSaveThread, which edits the same record list and saves it.
 */
package com.symeza.wangyoubao.weihu.gcxj;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.util.MyToast;
import com.android.volley.util.SharedPreHandler;
import com.android.zwq.ftp.InputMethodUtil;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.activity.ImageViewActivity;
import com.symeza.wangyoubao.app.bean.DwBitmapInfo;
import com.symeza.wangyoubao.app.bean.GcxjInfo;
import com.symeza.wangyoubao.app.config.DensityUtil;
import com.symeza.wangyoubao.app.config.MathUtil;
import com.symeza.wangyoubao.app.config.StoragePaths;
import com.symeza.wangyoubao.dialog.EdgingDialog;
import com.symeza.wangyoubao.ruwang.model.RRUInfo;
import com.symeza.wangyoubao.weihu.EditTextWatcher;
import com.symeza.wangyoubao.weihu.ui.DwCameraActivity;
import com.symeza.wangyoubao.weihu.ui.GcxjSignActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public final class GcxjFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {

	private Button					addButton;
	/**
	 * Holds one row per RRU, appended in list order; ImageMessageHandler finds a row by its index
	 * here.
	 */
	ViewGroup							contentLayout;
	/**
	 * Message 0 builds the rows; message 1 shows a stored photo on a row.
	 */
	Handler								handler;
	/**
	 * This is the same list object as gcxjInfo.getRruInfos(), so edits made by RruSaveThread show
	 * up here.
	 */
	List<RRUInfo>							rruList;
	DisplayImageOptions					displayOptions;
	GcxjInfo							gcxjInfo;
	
	/**
	 * Set by applyMeasurements to the row and list index whose camera result was just applied.
	 */
	View currentView;
	int currentIndex;
	private BroadcastReceiver			signReceiver;
	/**
	 * -1 means no camera result is waiting; PhotoScanThread loads the real value from shared
	 * preferences.
	 */
	Integer pendingRruId = -1;
	
	/**
	 * When true, the next loadPhotos starts a photo scan; PhotoScanThread sets it back to false as
	 * its first step.
	 */
	boolean isBusy;

	public GcxjFragment() {
		super();
		// Both objects are created here so that they exist before onCreate registers the receiver;
		// Handler(Callback) binds to the looper of the constructing thread.
		handler = new Handler(new ImageMessageHandler(this));
		signReceiver = new SignResultReceiver(this);
	}
	
	/**
	 * Appends a new row to contentLayout and returns it. The delete button's plain tag holds the
	 * row. Each photo button holds the row under idViews and a state under idState, starting at 0
	 * (no photo), which ImageMessageHandler changes to 1.
	 */
	private View createRruItem(LayoutInflater inflater, int id, String hight) {
		View view = inflater.inflate(R.layout.wq_item_gcxj, contentLayout, false);
		contentLayout.addView(view);
		TextView idTextView = (TextView) view.findViewById(R.id.gcxj_rruId);
		idTextView.setText(String.valueOf(id));

		View deleteButton = view.findViewById(R.id.gcxj_btn_detele);
		deleteButton.setTag(view);
		deleteButton.setOnClickListener(this);// 删除RRU按钮
		
		View fwjButton = view.findViewById(R.id.gcxj_camera_btn_fwj);
		fwjButton.setTag(R.id.idViews, view);//RRU数据视图
		fwjButton.setTag(R.id.idState, 0);//照片是否存在状态 0 不存在 1 存在
		fwjButton.setOnClickListener(this);// 方位角拍照按钮
		fwjButton.setOnLongClickListener(this);// 方位角拍照按钮
		View xqjxButton = view.findViewById(R.id.gcxj_camera_btn_xqj);
		xqjxButton.setTag(R.id.idViews, view);//RRU数据视图
		xqjxButton.setTag(R.id.idState, 0);//照片是否存在状态 0 不存在 1 存在
		xqjxButton.setOnClickListener(this);// 下倾角拍照按钮
		xqjxButton.setOnLongClickListener(this);// 下倾角拍照功能
		
		EditText heightEditText = (EditText) view.findViewById(R.id.et_gcxj_height);// 挂高编辑框
		// A zero height shows as an empty box, and a trailing ".0" is dropped, so "12.0" displays
		// as "12".
		if(hight.equals("0.0") || hight.equals("0")) {
			hight = "";
		} else {
			if (hight.endsWith(".0")) {
				hight = hight.replace(".0", "");
			}
		}
		heightEditText.setText(hight);// 设置挂高
		heightEditText.setTag(R.id.IDgroup, gcxjInfo.get_id());
		heightEditText.setTag(R.id.IDchild, id);
		
		heightEditText.addTextChangedListener(new EditTextWatcher(getActivity(), heightEditText, 0));
		return view;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.wq_fragment_gcxj, null);

		addButton = (Button) contentView.findViewById(R.id.btn_add);
		addButton.setOnClickListener(this);// 添加RRU按钮
		addButton.setText("✚新增RRU");
		View signButton = contentView.findViewById(R.id.btn_sign);
		signButton.setOnClickListener(this);// 签名按钮

		contentLayout = (ViewGroup) contentView.findViewById(R.id.layout_content);
		
		// The delayed message makes ImageMessageHandler call populateRrus(false) once the view
		// exists.
		handler.sendEmptyMessageDelayed(0, 555);// 延时初始化RRU数据列表
		return contentView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must carry a GcxjInfo under "data"; otherwise the next line fails.
		gcxjInfo =  (GcxjInfo) getArguments().getSerializable("data");
		rruList = gcxjInfo.getRruInfos();
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.options_refresh)
				.showImageForEmptyUri(R.drawable.options_images).showImageOnFail(R.drawable.options_wrong)
				.cacheInMemory(false).cacheOnDisk(false).considerExifParams(true).bitmapConfig(Config.RGB_565).build();
		isBusy = false;
		// This is paired with the unregister in onDestroy.
		getActivity().registerReceiver(signReceiver, new IntentFilter("com.wyb.sign"));
	}
	
	private void loadPhotos() {
		// A scan starts only when one is pending. onResume therefore rescans after a camera
		// return, but not on every resume.
		if (isBusy) {
			new PhotoScanThread(this).start();
		}
	}
	
	void saveRru(int rruId, boolean isAdd) {
		// The lock covers only the start of the thread; the list edits happen later on that
		// thread.
		synchronized (this) {
			new RruSaveThread(this, isAdd, rruId).start();
		}
	}
	
	/**
	 * In add mode, or when there are no records yet, this adds a single empty row. Otherwise it
	 * builds one row per record, showing the measured, platform and deviation values.
	 */
	void populateRrus(LayoutInflater inflater, boolean isAdd) {
		if (rruList == null || rruList.size() <= 0 || isAdd) {
			Integer maxid = 0;
			if(contentLayout.getChildCount() > 0){
				// The new id is one more than the last row's id: rows 1, 2, 5 give 6.
				maxid = Integer.parseInt(((TextView)contentLayout.getChildAt(contentLayout.getChildCount()-1).findViewById(R.id.gcxj_rruId)).getText().toString());
			}
			// When the last id is 0 or there are no rows, the row count is used instead, so an
			// empty layout gives id 1.
			if(maxid == 0){
				maxid = contentLayout.getChildCount();
			}
			createRruItem(inflater, maxid+1, "");
			saveRru(maxid+1, true);
		} else {
			for (int i = 0; i < rruList.size(); i++) {
				RRUInfo rruInfo  = rruList.get(i);
				View rruView = createRruItem(inflater, rruInfo.getRruId(), String.valueOf(rruInfo.getRruHeight()));
				((TextView) rruView.findViewById(R.id.gcxj_tv_fwj_clz)).setText("测量值："+String.valueOf(rruInfo.getRruAzimuth()));
				((TextView) rruView.findViewById(R.id.gcxj_tv_xqj_clz)).setText("测量值："+String.valueOf(rruInfo.getRruDownAngle()));
				((TextView) rruView.findViewById(R.id.gcxj_tv_fwj_ptz)).setText("平台值："+String.valueOf(rruInfo.getRruAzimuthPtz()));
				((TextView) rruView.findViewById(R.id.gcxj_tv_xqj_ptz)).setText("平台值："+String.valueOf(rruInfo.getRruDownAnglePtz()));
				
				TextView pczTextView = (TextView) rruView.findViewById(R.id.gcxj_tv_fwj_pcz);
				double pcz = MathUtil.getInstance().roundedDifference(rruInfo.getRruAzimuthPtz(),rruInfo.getRruAzimuth());
				// An azimuth deviation over 180 is replaced by its difference from 360, so the
				// reading goes the shorter way round the circle.
				if(pcz > 180) {
					pcz = MathUtil.getInstance().roundedDifference(360, pcz);
				}
				// An azimuth deviation of 20 or more shows in red. The down angle uses a limit of
				// 2 and is not folded.
				if(pcz >= 20) {
					pczTextView.setTextColor(Color.RED);
				} else {
					pczTextView.setTextColor(Color.BLUE);
				}
				pczTextView.setText("偏差值："+pcz);
				pczTextView = (TextView) rruView.findViewById(R.id.gcxj_tv_xqj_pcz);
				pcz = MathUtil.getInstance().roundedDifference(rruInfo.getRruDownAnglePtz(),rruInfo.getRruDownAngle());
				if(pcz >= 2) {
					pczTextView.setTextColor(Color.RED);
				} else {
					pczTextView.setTextColor(Color.BLUE);
				}
				pczTextView.setText("偏差值："+pcz);
			}
			
			// Only the fill mode schedules a photo scan; add mode does not.
			isBusy = true;
			loadPhotos();
		}
	}
	
	private void openImage(String path) {
		Intent intent = new Intent(getActivity(), ImageViewActivity.class);
		intent.putExtra("url", path);
		startActivity(intent);
	}
	
	private void takePhoto(String fileName, View rruView, int idType) {
		String hight_text = ((EditText)rruView.findViewById(R.id.et_gcxj_height)).getText().toString();// 挂高
		// An unparseable height parses to the default 0, so it is rejected by the "> 0" check as
		// well.
		if (hight_text.isEmpty()) {
			showToast("请先输入挂高!");
		} else if (DensityUtil.parseFloat(hight_text, 0) <= 0) {
			showToast("挂高必须大于0!");
		} else {
			pendingRruId = -1;
			DwBitmapInfo info = new DwBitmapInfo();
			info.setUser(gcxjInfo.getUser());
			info.setEnb(gcxjInfo.getEnbId());
			info.setLastId(gcxjInfo.get_id());
			info.setRruId(Integer.parseInt( ((TextView)rruView.findViewById(R.id.gcxj_rruId)).getText().toString()));
			String path = "";
			// A superType of 0 selects the Dw directory and any other value selects the Xncs one;
			// PhotoScanThread uses the same split when it looks for the files.
			if (gcxjInfo.getSuperType() == 0) {
				path = StoragePaths.getInstance().getBasePath() + StoragePaths.getInstance().getRruDir() + "/" + gcxjInfo.getName() + StoragePaths.getInstance().getDwSuffix();
			} else {
				path = StoragePaths.getInstance().getBasePath() + StoragePaths.getInstance().getRruDir() + StoragePaths.getInstance().getXncsPrefix()+ "/" + gcxjInfo.getName() + StoragePaths.getInstance().getXncsSuffix() ;
			}
			info.setPath(path);
			info.setSuperType(gcxjInfo.getSuperType());
			// The name is "<enb>-<rruId>-<fileName>", for example "1234-2-方位角.jpg", which is the
			// same name PhotoScanThread checks for.
			info.setName(new StringBuilder(String.valueOf(info.getEnb())).append("-").append(info.getRruId()).append("-").append(fileName).toString());
			info.setTitle(gcxjInfo.getName());
			info.setHeight(hight_text);
			// Type 1 is azimuth and 2 is down angle, matching the preference values that
			// applyMeasurements reads.
			info.setType(idType);
			// 调用照相功能
			FragmentActivity aty = getActivity();
			
			Intent intent = new Intent(aty,DwCameraActivity.class);
			intent.putExtra("data", info);
			intent.putExtra("isType", 1);
			// Setting this makes onResume rescan photos when the camera returns.
			isBusy = true;
			this.startActivityForResult(intent, 101);
		
		}
	}
	
	/**
	 * Matches each record to its row by RRU id and copies any typed height into the record. When
	 * cameraVaild is true and the pending id matches, it applies the camera's saved value once and
	 * clears the pending id both in the field and in preferences. It runs on the scan thread when
	 * called from PhotoScanThread, which is why the text updates are posted with runOnUiThread.
	 */
	void applyMeasurements(boolean cameraVaild) {
		for (int i = 0; i < rruList.size(); i++) {
			int rruId = rruList.get(i).getRruId();
			for (int j = 0; j < contentLayout.getChildCount(); j++) {
				View childView = contentLayout.getChildAt(j);
				int id = Integer.parseInt(((TextView) childView.findViewById(R.id.gcxj_rruId)).getText().toString());
				if (rruId == id) { 
					String hightString = ((EditText)childView.findViewById(R.id.et_gcxj_height)).getText().toString();
					if(!hightString.isEmpty()) {
						gcxjInfo.getRruInfos().get(i).setRruHeight(DensityUtil.parseFloat(hightString, 0));// 设置挂高
					}
					if(cameraVaild && pendingRruId == rruId) {
						pendingRruId = -1;
						SharedPreHandler.getShared(getActivity()).setIntShared(PrefKeys.getInstance().getCameraRruidKey(), -1);
						currentIndex = i;
						currentView = childView;
						//加载照片时，把测量值填上去
						int type = SharedPreHandler.getShared(getActivity()).getIntShared(PrefKeys.getInstance().getGcxjCameraKey(), 1);
						if(type == 1) {
							gcxjInfo.getRruInfos().get(i).setRruAzimuth(Double.parseDouble(SharedPreHandler.getShared(getActivity()).getStringShared(PrefKeys.getInstance().getGcxjValueKey(), "0")));
							getActivity().runOnUiThread(new AzimuthTextUpdater(this));
						} else if (type == 2) {
							gcxjInfo.getRruInfos().get(i).setRruDownAngle(Double.parseDouble(SharedPreHandler.getShared(getActivity()).getStringShared(PrefKeys.getInstance().getGcxjValueKey(), "0")));
							getActivity().runOnUiThread(new DownAngleTextUpdater(this));
						}
					}
					// Each RRU id is expected on one row only, so the search stops at the first
					// match.
					break;
				}
			}
		}
	}
	
	private void showToast(String message) {
		MyToast.getInstance(getActivity()).showCommon(message, Gravity.CENTER);
	}

	@Override
	public void onClick(View v) {
		InputMethodUtil.getInstances().inputMethod(getActivity(), contentLayout.getWindowToken());
		switch (v.getId()) {
		case R.id.btn_add:
			populateRrus(getActivity().getLayoutInflater(), true);
			break;
		case R.id.btn_sign:
			// Copies typed heights into gcxjInfo before it is sent to the sign screen.
			applyMeasurements(false);
			Intent intent = new Intent(getActivity(), GcxjSignActivity.class);
			intent.putExtra("data", gcxjInfo);
			startActivity(intent);
			break;
		case R.id.gcxj_btn_detele:
			final View rruView = (View) v.getTag();
			new EdgingDialog(getActivity())
					.setButtonLabels("删除", "取消")
					.setListener(new DeleteConfirmListener(this, rruView))
					.showMessage("是否删除RRU-" + ((TextView) rruView.findViewById(R.id.gcxj_rruId)).getText() + "?");
			break;
		case R.id.gcxj_camera_btn_fwj:// 方位角照相按钮
			// State 0 takes a new photo; state 1 opens the path that ImageMessageHandler stored in
			// the plain tag.
			if((Integer)v.getTag(R.id.idState) == 0) {
				takePhoto("方位角.jpg", (View)v.getTag(R.id.idViews), 1);
			} else {
				openImage((String)v.getTag());
			}
			
			break;
		case R.id.gcxj_camera_btn_xqj:// 下倾角照相按钮
			if ((Integer) v.getTag(R.id.idState) == 0) {
				takePhoto("下倾角.jpg", (View) v.getTag(R.id.idViews),2);
			}else {
				openImage((String)v.getTag());
			}
			break;
		}
	}
	@Override
	public void onDestroy() {
		// The receiver is unregistered before super.onDestroy(), matching its registration in
		// onCreate.
		getActivity().unregisterReceiver(signReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.gcxj_camera_btn_fwj:// 方位角照相按钮
			takePhoto("方位角.jpg", (View)v.getTag(R.id.idViews), 1);
			break;
		case R.id.gcxj_camera_btn_xqj:// 下倾角照相按钮
			takePhoto("下倾角.jpg", (View) v.getTag(R.id.idViews),2);
			break;
		}
		// A long click always retakes the photo, even when one already exists.
		return true;
	}

	@Override
	public void onResume() {
		loadPhotos();
		super.onResume();
		
	}
}
