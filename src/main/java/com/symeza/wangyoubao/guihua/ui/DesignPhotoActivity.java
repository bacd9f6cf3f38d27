/*
 * Photo step of the design flow: builds one collapsible row per title in arr_design_photo for the
 * DesignInfo passed as "data". A row's camera button starts SfCameraActivity for result with a
 * DesignBitMap pointing at a per-project, per-title folder, and a result code of 101 starts a
 * PhotoLoadThread again. handler wraps a DesignPhotoHandler bound to this activity, and a receiver
 * on "com.wyb.ui" stays registered from onCreate to onDestroy. The bottom button passes the same
 * DesignInfo on to DesignSignActivity.
 */
package com.symeza.wangyoubao.guihua.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.activity.BaseActivity;
import com.symeza.wangyoubao.app.activity.PictureBrowsingActivity;
import com.symeza.wangyoubao.app.config.StoragePaths;
import com.symeza.wangyoubao.guihua.bean.DesignBitMap;
import com.symeza.wangyoubao.guihua.bean.DesignInfo;
import com.symeza.wangyoubao.shigong.ui.SfCameraActivity;
import com.symeza.wangyoubao.util.FileFinder;
import com.symeza.wangyoubao.util.StorageDirs;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DesignPhotoActivity extends BaseActivity implements View.OnClickListener {

	LinearLayout photoContainer;
	StorageDirs helper;
	String[] photoTitles;
	DesignInfo designInfo;
	Handler handler = new Handler(new DesignPhotoHandler(this));
	DisplayImageOptions displayOptions;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two must stay paired, since
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
	 */
	private BroadcastReceiver refreshReceiver = new DesignPhotoFinishReceiver(this);

	// Looks up the file in dir whose name starts with "<title>-".
	static String findPhotoFile(String dir, String title) {
		// The trailing dash keeps one title from matching another that merely starts with it:
		// title "A" matches "A-1.jpg" but not "AB-1.jpg".
		return FileFinder.getInstance().findLatestFile(dir, title + "-");
	}

	void displayLocalImage(String path, ImageView imageView) {
		ImageLoader.getInstance().displayImage("file://" + path, imageView, displayOptions);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_activity_design_photo);
		designInfo = (DesignInfo) getIntent().getSerializableExtra("data");
		((TextView) findViewById(R.id.titleString)).setText("室分拍照");

		photoContainer = (LinearLayout) findViewById(R.id.rootView);
		// Kept as a field; the loop below reads its own copy of the same array, so row i and
		// photoTitles[i] always name the same title.
		photoTitles = getResources().getStringArray(R.array.arr_design_photo);

		photoContainer.removeAllViews();
		LayoutInflater inflater = getLayoutInflater();
		String[] titleArray = getResources().getStringArray(R.array.arr_design_photo);
		for (int i = 0; i < titleArray.length; i++) {
			View item = inflater.inflate(R.layout.wq_item_designphoto, null);
			photoContainer.addView(item);
			((TextView) item.findViewById(R.id.small_title)).setText(titleArray[i]);
			// The panel button carries its own row view as tag so onClick can reach that row's
			// photo area and arrow; the camera button carries the title string, which becomes both
			// a folder name and the "title" extra.
			item.findViewById(R.id.title_panel_btn).setTag(item);
			item.findViewById(R.id.title_panel_btn).setOnClickListener(this);
			item.findViewById(R.id.camera_btn).setTag(titleArray[i]);
			item.findViewById(R.id.camera_btn).setOnClickListener(this);
		}
		// RGB_565 uses two bytes per pixel instead of four, halving bitmap memory;
		// considerExifParams rotates photos by their EXIF orientation.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.options_refresh)
				.showImageForEmptyUri(R.drawable.options_images).showImageOnFail(R.drawable.options_wrong)
				.cacheInMemory(false).cacheOnDisk(false).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		loadPhotos();
		registerReceiver(refreshReceiver, new IntentFilter("com.wyb.ui"));
	}

	private void loadPhotos() {
		new PhotoLoadThread(this).start();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 101 from a request-101 screen (camera or picture browser) triggers a
		// reload; a cancelled screen leaves the current photos as they are.
		if (requestCode == 101 && resultCode == 101) {
			loadPhotos();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_panel_btn: {
				View item = (View) v.getTag();
				item.findViewById(R.id.item_layout_photo).setVisibility(item.findViewById(R.id.item_layout_photo).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				// Reads the visibility after the toggle above, so the arrow points down when the
				// photo area is open and right when it is closed.
				item.findViewById(R.id.indicator).setBackgroundResource(item.findViewById(R.id.item_layout_photo).getVisibility() == View.VISIBLE ? R.drawable.arrow_down : R.drawable.arrow_right);
			}
			break;
			case R.id.camera_btn: {
				DesignBitMap designBitMap = new DesignBitMap();
				designBitMap.resetType();
				designBitMap.setUser(getStoredValue());
				designBitMap.setTitle(designInfo.getProjectsName());
				if (helper == null)
					helper = new StorageDirs();
				// Each title gets its own folder under the project: root + design dir + "/" +
				// project name + "/" + title + "/", so project "P" and title "T" end in "/P/T/".
				designBitMap.setPath(StoragePaths.getInstance().getRootPath() + StoragePaths.getInstance().getDesignDir() + "/" + designInfo.getProjectsName() + "/" + v.getTag() + "/");
				Intent i = new Intent(DesignPhotoActivity.this, SfCameraActivity.class);
				i.putExtra("type", 1);
				i.putExtra("data", designBitMap);
				i.putExtra("title", (String) v.getTag());
				startActivityForResult(i, 101);
			}
			break;
			case R.id.camera_btn_iv: {
				// The tag is expected to be a full file path; removing its last segment leaves the
				// folder, e.g. "/x/P/T/1.jpg" becomes "/x/P/T/", which the browser is given as
				// urlPath.
				String urlPath = (String) v.getTag();
				String[] urlArr = urlPath.split("/");
				Intent intent = new Intent(DesignPhotoActivity.this, PictureBrowsingActivity.class);
				intent.putExtra("urlPath", urlPath.replace(urlArr[urlArr.length - 1], ""));
				intent.putExtra("name", "");
				intent.putExtra("type", 2);
				startActivityForResult(intent, 101);
			}
			break;
			default:
				break;
		}
	}

	public void onBtnListener(View v) {
		// Moves on to the signature step with the same DesignInfo, carrying the answers and
		// contacts set by the earlier screens.
		Intent i = new Intent(this, DesignSignActivity.class);
		i.putExtra("data", designInfo);
		startActivity(i);
	}

	public void onTitleListener(View v) {
		finish();
	}
}
