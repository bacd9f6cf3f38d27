/*
 * Lists the RRU entries of one SfgcInfo record as rows of number and location fields, lets the
 * user add rows, and stores new entries through DatabaseManager. Submitted entries show as
 * disabled rows with a camera button and a thumbnail, while new rows stay editable.
 * RruMessageHandler performs row building and thumbnail changes on the handler's thread, and
 * RruPhotoLoader (a separate class) looks up photos in the background and posts back row indexes.
 * The photoLoading flag is set after saved rows appear or a camera or picture screen opens, and it
 * makes onResume start a fresh lookup.
 */
package com.symeza.wangyoubao.shigong.equipment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.util.MyToast;
import com.android.zwq.ftp.InputMethodUtil;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.activity.PictureBrowsingActivity;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.app.config.StoragePaths;
import com.symeza.wangyoubao.shigong.bean.SfBitMap;
import com.symeza.wangyoubao.shigong.bean.SfRRU;
import com.symeza.wangyoubao.shigong.bean.SfgcInfo;
import com.symeza.wangyoubao.shigong.ui.SfCameraActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public final class RruFragment extends Fragment implements
View.OnClickListener {
	/**
	 * Saved entries, possibly null. Child i of contentLayout displays entry i, which matters for
	 * the row index in thumbnail messages.
	 */
	List<SfRRU> rruList;
	/**
	 * Filled from all rows on each submit, then reduced to ids not yet saved.
	 */
	private List<SfRRU> newRruList;
	
	SfgcInfo sfgcInfo;
	ViewGroup contentLayout;
	/**
	 * Bound to the creating thread's looper; RruMessageHandler interprets what 0, 1 and 2.
	 */
	Handler handler = new Handler(new RruMessageHandler(this));
	private Button addButton;
	/**
	 * When set, loadPhotos starts an RruPhotoLoader.
	 */
	boolean photoLoading;
	/**
	 * Shared with RruMessageHandler: placeholder drawables, no memory or disk cache, EXIF
	 * orientation applied, RGB_565.
	 */
	DisplayImageOptions imageOptions;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The record must arrive as the Serializable argument "data".
		sfgcInfo = (SfgcInfo) getArguments().getSerializable("data");
		rruList=sfgcInfo.getRruInfo();
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.options_refresh)
		.showImageForEmptyUri(R.drawable.options_images)
		.showImageOnFail(R.drawable.options_wrong).cacheInMemory(false)
		.cacheOnDisk(false).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		photoLoading = false;
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.wq_fragment_rru,
				null);
		addButton = (Button) layout.findViewById(R.id.btn_add);
		addButton.setOnClickListener(this);
		addButton.setText("\u271a\u65b0\u589eRRU");
		View button = layout.findViewById(R.id.btn_submit);
		button.setOnClickListener(this);
		contentLayout = (ViewGroup) layout
				.findViewById(R.id.layout_content);
		// After 555 ms, message 0 makes RruMessageHandler call populateRows with editMode false.
		handler.sendEmptyMessageDelayed(0, 555);
		return layout;
	}
	

	@Override
	public final void onResume() {
		// Called before super.onResume, so coming back from the camera or picture browser reloads
		// thumbnails.
		loadPhotos();
		super.onResume();
	}

	private void loadPhotos() {
		if (photoLoading) {
			new RruPhotoLoader(this).start();
		}

	}
	final void populateRows(LayoutInflater inflater,
			  boolean editMode) {
			// A missing or empty list, or an add click, appends one blank editable row. Otherwise
			// each saved entry gets a disabled row in list order.
			if (null == rruList|| rruList.size()==0||editMode)
				createRow(inflater, true);
			else {
				SfRRU rru;
				for (int i = 0; i < rruList.size(); i++) {
					rru = rruList.get(i);
					View itemLayout = createRow(inflater, editMode);
					// Saved rows have no delete button, so only a successful submit removes them.
					itemLayout.findViewById(R.id.btn_detele)
							.setVisibility(View.GONE);
					((EditText) itemLayout.findViewById(R.id.et_rruNumber))
							.setText(String.valueOf(rru.getRruId()));
					((EditText) itemLayout.findViewById(R.id.et_rruLocation))
							.setText(rru.getLocation());
				}
				// Starts a thumbnail lookup now that saved rows are on screen.
				photoLoading = true;
				loadPhotos();
			}

		}

	private void showToast(String text) {
		MyToast.getInstance(getActivity()).showCommon(text, Gravity.CENTER);
	}

	private View createRow(LayoutInflater inflater,
			boolean editMode) {

		// The parent supplies layout params, and addView on the next line does the attaching.
		View itemLayout = inflater.inflate(R.layout.wq_sfgc_rru_item,
				contentLayout, false);
		contentLayout.addView(itemLayout);

		// The row view is the tag of both buttons, used by onClick to reach the row.
		itemLayout.findViewById(R.id.btn_detele).setTag(itemLayout);
		itemLayout.findViewById(R.id.btn_detele)
				.setOnClickListener(RruFragment.this);
		// Enabled fields mean an unsaved row, and the camera case checks this.
		itemLayout.findViewById(R.id.et_rruNumber).setEnabled(editMode);
		itemLayout.findViewById(R.id.et_rruLocation)
				.setEnabled(editMode);
		if (editMode) {
			itemLayout.findViewById(R.id.camera_btn_iv).setVisibility(
					View.GONE);
		}
		itemLayout.findViewById(R.id.camera_btn).setTag(itemLayout);
		itemLayout.findViewById(R.id.camera_btn).setOnClickListener(
				RruFragment.this);
		return itemLayout;
	}
	
	@Override
	public final void onClick(View v) {
		InputMethodUtil.getInstances().inputMethod(getActivity(),
				contentLayout.getWindowToken());
		switch (v.getId()) {
		case R.id.btn_add:
			LayoutInflater inflater = getActivity().getLayoutInflater();
			populateRows(inflater, true);
			break;
		case R.id.btn_submit:
			// The same list is reused, and clearing it discards entries from any earlier submit.
			if (newRruList==null) {
				newRruList=new ArrayList<SfRRU>();
			}else{
				newRruList.clear();
			}
			// All rows, saved and new, are validated in order, and the first bad one ends the
			// submit with nothing saved.
			for (int i = 0; i < contentLayout.getChildCount(); i++) {
				View layout = contentLayout.getChildAt(i);
				// 判断RRU编号
				String rruNumberStr = ((EditText) layout
						.findViewById(R.id.et_rruNumber)).getText()
						.toString();
				if (rruNumberStr.isEmpty()) {
					showToast("RRU\u7f16\u53f7\u4e0d\u53ef\u4e3a\u7a7a!");
					return;
				} 
				// Only the exact text "0" is rejected by this check.
				if (rruNumberStr.equals("0")) {
					showToast("RRU\u7f16\u53f7\u5fc5\u987b\u5927\u4e8e0!");
					return;
				}
				
				// 判断RRU位置
				String rruLocationStr = ((EditText) layout
						.findViewById(R.id.et_rruLocation)).getText()
						.toString();
				if (rruLocationStr.isEmpty()) {
					showToast("RRU\u4f4d\u7f6e\u4e0d\u53ef\u4e3a\u7a7a!");
					return;
				}
				// Ids are compared as ints, so "05" and "5" clash. Saved rows are part of the
				// scan, so a new row cannot reuse a saved id.
				for (int x = 0; x < newRruList.size(); x++) {
					if (newRruList.get(x).getRruId() == Integer
							.parseInt(rruNumberStr)) {
						showToast("RRU\u7f16\u53f7\u91cd\u590d!");
						return;
					}
				}
				SfRRU sfrru = new SfRRU();
				sfrru.setRruId(Integer.parseInt(rruNumberStr));
				sfrru.setLocation(rruLocationStr);
				newRruList.add(sfrru);
			}
			// Drops one match per saved id. Example: saved 3 and 4 with rows 3, 4 and 8 give [3,
			// 4, 8], then [8], and rruList becomes [3, 4, 8].
			if (rruList !=null) {
				for (int y = 0; y <rruList.size(); y++) {
					int rruIdQuery=rruList.get(y).getRruId();
					for (int x = 0; x < newRruList.size(); x++) {
						if (rruIdQuery==newRruList.get(x).getRruId()) {
							newRruList.remove(x);
							break;
						}						
					}
				}
			}else{
				rruList=new ArrayList<SfRRU>();
			}
			if (newRruList.size()>0) {
				for (int y = 0; y < newRruList.size(); y++) {
					rruList.add(newRruList.get(y));
				}
				sfgcInfo.setRruInfo(rruList);
				// Persists the whole record with the extended RRU list.
				DatabaseManager.getInstance().updateObject(getActivity(), sfgcInfo);
				// Rows are rebuilt from rruList as disabled rows through message 0, which also
				// triggers a photo lookup.
				contentLayout.removeAllViews();
				handler.sendEmptyMessage(0);
				showToast("\u63d0\u4ea4\u6210\u529f!");
			}else{
				showToast("\u65e0\u65b0\u589eRRu!");
			}
			
			break;
		case R.id.btn_detele:
			contentLayout.removeView((View) v.getTag());
			break;
		case R.id.camera_btn:
			View itemLayout = (View) v.getTag();
			if (((EditText) itemLayout.findViewById(R.id.et_rruNumber))
					.getText().toString().isEmpty()) {
				showToast("RRU\u7f16\u53f7\u4e0d\u53ef\u4e3a\u7a7a!");
				break;
			}

			if (((EditText) itemLayout.findViewById(R.id.et_rruLocation))
					.getText().toString().isEmpty()) {
				showToast("RRU\u4f4d\u7f6e\u4e0d\u53ef\u4e3a\u7a7a!");
				break;
			}
			
			// Both fields share one enabled state from createRow, so checking the number field
			// tells whether the row is saved.
			if (((EditText) itemLayout.findViewById(R.id.et_rruNumber))
					.isEnabled()) {
				showToast("\u8bf7\u5148\u63d0\u4ea4\u57fa\u7840\u4fe1\u606f\u540e\u518d\u62cd\u7167!");
				break;
			}
			final SfBitMap sfBitmap = new SfBitMap();
			// RRU photos use type 0, and HlqFragment uses 1.
			sfBitmap.setType(0);
			sfBitmap.setUser(sfgcInfo.getUser());
			sfBitmap.setCode(Integer
					.parseInt(((EditText) itemLayout.findViewById(R.id.et_rruNumber))
							.getText().toString()));
			sfBitmap.setLocation(((EditText) itemLayout
					.findViewById(R.id.et_rruLocation)).getText().toString());
			sfBitmap.setTitle(sfgcInfo.getName());
			// This directory must match the one the photo loader searches.
			sfBitmap.setPath(StoragePaths.getInstance().getRootDir() + StoragePaths.getInstance().getUserDir()
					+"/"
					+ sfBitmap.getTitle() + "/rru/"
					+ sfBitmap.getCode() + "/");
			Intent intent = new Intent(getActivity(), SfCameraActivity.class);
			intent.putExtra("type", 0);
			intent.putExtra("data", sfBitmap);
			// With the activity as caller, request code 101 is delivered to the activity's
			// onActivityResult.
			getActivity().startActivityForResult(intent, 101);
			photoLoading = true;
			break;
		case R.id.camera_btn_iv:
			// Strips the file name from the tagged path, e.g. "/d/rru/8/8-a.jpg" gives
			// "/d/rru/8/", the folder the browser opens.
			String[] url = ((String) v.getTag()).split("/");
			Intent intent1 = new Intent(getActivity(), PictureBrowsingActivity.class);
			String st = url[url.length - 1];
			intent1.putExtra("urlPath", ((String) v.getTag()).replace(st, ""));
			intent1.putExtra("name", "");
			intent1.putExtra("type", 1);
			getActivity().startActivityForResult(intent1, 101);
			photoLoading = true;
			break;
		default:
			break;
		}
	 }
	}
