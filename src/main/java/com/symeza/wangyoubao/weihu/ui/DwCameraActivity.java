/*
 * Runs a camera screen that overlays site details (eNB, RRU, mount height, azimuth or tilt, GPS,
 * time, remarks) on a live preview, takes a picture and saves a merged, annotated image. onCreate
 * reads a DwBitmapInfo from the "data" extra and binds one of two overlay layouts: the grid layout
 * for type 0 or 1, the angle layout otherwise. It then attaches the preview, the orientation
 * sensor and the GPS broadcast receiver. onBtnListener drives the capture, retake and save steps,
 * and isCaptureMode switches the views between live preview and review. The shared fields bitmap,
 * bitmapInfo and saved carry state across those steps. Remarks and dialog results arrive through
 * EventBus only between onResume and onPause.
 */
package com.symeza.wangyoubao.weihu.ui;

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

import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.activity.BaseActivity;
import com.symeza.wangyoubao.app.bean.DwBitmapInfo;
import com.symeza.wangyoubao.app.enums.MyEvents;
import com.symeza.wangyoubao.dialog.RemarksPopup;
import com.symeza.wangyoubao.util.BitmapUtil;
import com.symeza.wangyoubao.util.TimeFormatter;
import com.symeza.wangyoubao.util.camera.BitmapCallback;
import com.symeza.wangyoubao.util.camera.CameraPreview;
import com.symeza.wangyoubao.util.camera.DigitalClockDate;
import com.symeza.wangyoubao.util.camera.MyImageView;
import com.symeza.wangyoubao.util.gps.GpsHelper;

import de.greenrobot.event.EventBus;

public class DwCameraActivity extends BaseActivity {
	private DigitalClockDate digitalClock;
	private CameraPreview cameraView;// 摄像预览类
	/**
	 * Compared with dialog event types in onEventMainThread, and on save a value of 1 or below
	 * makes the screen store preferences and close.
	 */
	int mode;
	Context context;// 上下文
	private RelativeLayout photoLayout;// 照片布局
	private RelativeLayout bottomLayout;// 拍摄按钮布局
	Button cameraButton;// 拍摄按钮
	/**
	 * Recycled after a retake, a save and a confirmed dialog, so it must hold a fresh capture
	 * before each save.
	 */
	Bitmap bitmap;// 当前拍摄的图片
	private TextView enbText, dateText;
	/** 方位角 */
	TextView azimuthText;
	/** 俯仰角 */
	private TextView angleText;
	TextView gpsText;
	private TextView remarksText;// 备注
	Button gpsStateButton;// GPS定位状态
	SeekBar zoomBar;// 缩放控制
	/** 显示照片 */
	MyImageView previewImage;

	// 传感器=====================================================
	/** 传感器 */
	private SensorManager sensorManager = null;
	/** 朝向传感器 */
	private Sensor sensor = null;
	private SensorEventListener sensorListener = null;

	// RRU、GPS===================================================
	/** 基站信息 */
	DwBitmapInfo bitmapInfo;
	private Button remarksButton;// 备注按钮

	// 缩放相关===================================================
	/** 照片缩放条改变的监听 */
	private SeekBar.OnSeekBarChangeListener zoomListener = new SeekBarListener(this);
	// 定位相关===================================================
	/** GPS定位模块 */
	private BroadcastReceiver gpsReceiver = new LocationReceiver(this);

	// 拍摄相关===================================================
	/** 拍摄成功的回调接口 */
	private BitmapCallback captureListener = new CameraCallback(this);
	/** 日期、备注文本的底部内边距 */
	private int bottomPadding = 46;
	/** 是否已保存照片 */
	private boolean saved = false;

	/** 拍摄按钮可见时，更新方位角及其显示 */
	static void updateAzimuth(DwCameraActivity activity, float azimuth) {
		// The capture button is hidden just before takePicture, so the azimuth freezes at the
		// moment of capture and later sensor readings are ignored until a retake shows the button
		// again.
		if (activity.cameraButton.getVisibility() != View.GONE) {
			// The cast truncates toward zero, so a reading of 123.8 is stored as "123".
			activity.bitmapInfo.setAzimuth(String.valueOf((int) azimuth));
			activity.azimuthText.setText("RRU：" + activity.bitmapInfo.getRruId()
					+ "\n挂高：" + activity.bitmapInfo.getHeight() + "米\n方位角："
					+ activity.bitmapInfo.getAzimuth() + "°");
		}
	}

	/**
	 * With true, switches to review of the taken photo, freezes the clock text and stores it as
	 * the photo time; with false, restores the live preview and clears the remarks. angleText
	 * exists only in the angle layout, hence the type checks.
	 */
	private void isCaptureMode(boolean isCapture) {
		if (isCapture) {
			findViewById(R.id.preview).setVisibility(View.GONE);
			previewImage.setVisibility(View.VISIBLE);
			if (bitmapInfo.getType() == 2) {
				previewImage.attachLabel(angleText);
				angleText.setVisibility(View.VISIBLE);
			}

			findViewById(R.id.camera_layout_bottom_cancel).setVisibility(
					View.VISIBLE);
			remarksButton.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.GONE);

			previewImage.showLine();
			digitalClock.setVisibility(View.GONE);
			// The clock keeps ticking, so its current text is copied to a static label; that copy
			// is what appears on the image and is stored in bitmapInfo at the next step.
			dateText.setText(digitalClock.getText());
			dateText.setVisibility(View.VISIBLE);

			dateText.setPadding(0, 0, 0, bottomPadding);
			bitmapInfo.setTime(dateText.getText().toString());
		} else {
			findViewById(R.id.preview).setVisibility(View.VISIBLE);
			// Showing the button again also re-enables updateAzimuth.
			cameraButton.setVisibility(View.VISIBLE);
			if (bitmapInfo.getType() == 2) {
				angleText.setVisibility(View.GONE);
				angleText.setText("");
			}
			previewImage.setVisibility(View.GONE);
			findViewById(R.id.camera_layout_bottom_cancel).setVisibility(
					View.GONE);

			remarksButton.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);

			previewImage.hideLine();

			digitalClock.setVisibility(View.VISIBLE);
			dateText.setVisibility(View.GONE);

			remarksText.setPadding(0, 0, 0, 0);
			remarksText.setText("");
		}
	}

	/** 切换到拍摄完成后的照片显示界面 */
	static void showCapture(DwCameraActivity activity) {
		activity.isCaptureMode(true);
	}

	public void clickedFlash(View v) {
		cameraView.toggleFlash();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is treated as a return from the location settings, and the GPS button
		// text is refreshed from the current provider state.
		if (requestCode == 0) {
			if (!GpsHelper.isGpsEnabled(context)) {
				gpsStateButton.setText("GPS定位未开启，请点击打开");
			} else {
				gpsStateButton.setText("GPS定位中…");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		if (saved)
			setResult(101);
		finish();
		super.onBackPressed();
	}

	/**
	 * 统一管理拍摄界面的按钮事件；拍摄、保存、备注、重拍、返回
	 */
	public void onBtnListener(View view) {
		switch (view.getId()) {
		case R.id.gps_state:
			if (!GpsHelper.isGpsEnabled(this)) {
				GpsHelper.openLocationSettings(this);
			}
			break;
		case R.id.button_cancel:// 取消拍摄
			onBackPressed();
			break;
		case R.id.camera_remarks_angle:
		case R.id.camera_remarks_grid:// 照片备注
			RemarksPopup.getInstance().show(view, getLayoutInflater(),
					bitmapInfo.getType());
			break;
		case R.id.camera_btn_remake:// 重拍
			isCaptureMode(false);
			// A null or already recycled bitmap raises an exception here, which is ignored so the
			// preview still returns.
			try {
				bitmap.recycle();
			} catch (Exception e) {

			}
			break;
		case R.id.button_camera:// 拍摄；必须判断GPS定位服务是否开启
			// Capture is refused while the GPS state button is visible; the toast tells whether
			// GPS is off or still locating.
			if (findViewById(R.id.gps_state).getVisibility() == View.VISIBLE) {
				if (GpsHelper.isGpsEnabled(this))
					Toast.makeText(context, "GPS定位中,请稍等...",
							Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(context, "GPS未开启，请开启GPS定位",
							Toast.LENGTH_SHORT).show();
			} else {
				// Hiding the button first blocks a second tap and stops azimuth updates during the
				// capture.
				cameraButton.setVisibility(View.GONE);
				cameraView.takePicture(captureListener);
			}
			break;
		case R.id.camera_btn_save:// 保存
			Bitmap photo = null;
			Bitmap map = null;
			try {
				remarksButton.setVisibility(View.GONE);
				// For types 0 and 1, the photo is scaled to 640×480 and rotated, and the overlay
				// layout is captured and scaled to 480×640; the two are then merged. Other types
				// keep the tilt text and capture the whole preview container with its overlays.
				if (bitmapInfo.getType() <= 1) {
					map = BitmapUtil.rotateBitmap(BitmapUtil.scaleBitmap(bitmap, 640, 480));
					photo = BitmapUtil.scaleBitmap(BitmapUtil.captureView(photoLayout), 480, 640);
				} else {
					bitmapInfo.setAngle(previewImage.getAngleText());
				}
				Bitmap bitmap_;
				if (bitmapInfo.getType() <= 1)
					bitmap_ = BitmapUtil.mergeBipmap(map, photo);
				else
					bitmap_ = BitmapUtil.captureView(findViewById(R.id.previewssss));
				// The composed image replaces the review image, so the user sees exactly what was
				// written to disk.
				previewImage.setImageBitmap(bitmap_);
				// The upload thread starts only when the file was written.
				if (BitmapUtil.save(bitmap_, bitmapInfo.getPath(), bitmapInfo.getName())) {

					new PhotoUploadThread(this).start();
					Toast.makeText(context, "照片保存成功", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(context, "照片保存失败!", Toast.LENGTH_SHORT)
							.show();
				}

				photoLayout.setVisibility(View.GONE);
				findViewById(R.id.camera_layout_bottom_cancel)
						.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);

				previewImage.hideLine();
				saved = true;
				if (photo != null)
					photo.recycle();
				if (map != null)
					map.recycle();
				// Any exception in this block, including the preference writes below, is caught
				// and only printed, leaving the screen open.
				bitmap.recycle();

				// Only when mode is 1 or below is the RRU, the photo kind and its value (azimuth
				// or downtilt) stored in preferences before the screen closes.
				if (mode <= 1) {
					// Type 1 stores the RRU id, kind 1 and the azimuth; type 2 stores the RRU id,
					// kind 2 and the tilt angle. Any other type stores nothing but still returns
					// 101 and closes.
					if (bitmapInfo.getType() == 1) {
						SharedPreHandler.getShared(context).setIntShared(
								PrefKeys.getInstance().getCameraRruidKey(),
								bitmapInfo.getRruId());
						SharedPreHandler.getShared(context).setIntShared(
								PrefKeys.getInstance().getGcxjCameraKey(),
								1);
						SharedPreHandler.getShared(context).setStrShared(
								PrefKeys.getInstance().getGcxjValueKey(),
								bitmapInfo.getAzimuth());
					} else if (bitmapInfo.getType() == 2) {
						SharedPreHandler.getShared(context).setIntShared(
								PrefKeys.getInstance().getCameraRruidKey(),
								bitmapInfo.getRruId());
						SharedPreHandler.getShared(context).setIntShared(
								PrefKeys.getInstance().getGcxjCameraKey(),
								2);
						SharedPreHandler.getShared(context).setStrShared(
								PrefKeys.getInstance().getGcxjValueKey(),
								bitmapInfo.getAngle());
					}

					setResult(101);
					finish();
				}

			} catch (Exception e) {
				System.out.println("保存错误:" + e.getMessage());
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_activity_camera);
		context = this;
		// Every later step reads bitmapInfo, so a missing "data" extra fails at the next line.
		bitmapInfo = (DwBitmapInfo) getIntent()
				.getSerializableExtra("data");
		azimuthText = (TextView) findViewById(R.id.azimuth);

		((TextView) findViewById(R.id.page_title_name)).setText(bitmapInfo
				.getTitle());

		bottomLayout = (RelativeLayout) findViewById(R.id.camera_layout_bottom_c);

		// Type 0 or 1 binds the grid views; any other type binds the angle views, including
		// angleText, and hides the unused layout.
		if (bitmapInfo.getType() <= 1) {
			enbText = (TextView) findViewById(R.id.enbid1);
			digitalClock = (DigitalClockDate) findViewById(R.id.digitalClock1);
			dateText = (TextView) findViewById(R.id.tv_date1);
			photoLayout = (RelativeLayout) findViewById(R.id.camera_view_grid);
			findViewById(R.id.camera_view_angle).setVisibility(View.GONE);
			gpsText = (TextView) findViewById(R.id.gps1);
			remarksButton = (Button) findViewById(R.id.camera_remarks_grid);
			remarksText = (TextView) findViewById(R.id.tv_remarks_grid);
		} else {
			enbText = (TextView) findViewById(R.id.enbid2);
			digitalClock = (DigitalClockDate) findViewById(R.id.digitalClock2);
			dateText = (TextView) findViewById(R.id.tv_date2);
			photoLayout = (RelativeLayout) findViewById(R.id.camera_view_angle);
			findViewById(R.id.camera_view_grid).setVisibility(View.GONE);
			remarksButton = (Button) findViewById(R.id.camera_remarks_angle);
			angleText = (TextView) findViewById(R.id.tv_angle);

			gpsText = (TextView) findViewById(R.id.gps2);
			remarksText = (TextView) findViewById(R.id.tv_remarks_angle);
		}
		enbText.setText("eNB：" + bitmapInfo.getEnb());
		// Type 2 has no azimuth overlay, so the RRU and height are appended to the eNB label
		// instead.
		if (bitmapInfo.getType() == 2) {
			enbText.setText("eNB：" + bitmapInfo.getEnb() + "\nRRU："
					+ bitmapInfo.getRruId() + "\n挂高："
					+ bitmapInfo.getHeight() + "米");
		}
		digitalClock.setVisibility(View.VISIBLE);
		photoLayout.setVisibility(View.VISIBLE);
		cameraView = new CameraPreview(context, savedInstanceState);
		((ViewGroup) findViewById(R.id.preview)).addView(cameraView);
		// 缩放========================================================
		zoomBar = (SeekBar) findViewById(R.id.zoomBar);
		// The zoom bar stays hidden unless AppConfig reports a positive maximum zoom.
		if (AppConfig.maxZoom > 0) {
			zoomBar.setMax(AppConfig.maxZoom);
			zoomBar.setVisibility(View.VISIBLE);
			zoomBar.setOnSeekBarChangeListener(zoomListener);
		}

		// 拍摄========================================================
		cameraButton = (Button) findViewById(R.id.button_camera);

		// 传感器=======================================================
		if (sensorManager == null) {
			sensorManager = (SensorManager) this
					.getSystemService(Context.SENSOR_SERVICE);
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		}
		sensorListener = new CameraSensorListener(this);
		// The azimuth overlay and its sensor feed are used only for type 1 with a real RRU id, not
		// -1.
		boolean showAzimuth = bitmapInfo.getRruId() != -1
				&& bitmapInfo.getType() == 1;
		if (showAzimuth) {
			azimuthText.setVisibility(View.VISIBLE);
			findViewById(R.id.downView).setVisibility(View.VISIBLE);
			if (sensorManager != null)
				sensorManager.registerListener(sensorListener, sensor,
						SensorManager.SENSOR_DELAY_UI);// 注册监听器
		} else {
			azimuthText.setVisibility(View.GONE);
			findViewById(R.id.downView).setVisibility(View.GONE);
			if (sensorManager != null)
				sensorManager.unregisterListener(sensorListener);
		}

		gpsStateButton = (Button) findViewById(R.id.gps_state);
		if (!GpsHelper.isGpsEnabled(this)) {
			gpsStateButton.setText("GPS未开启,请点击开启GPS");
		}
		gpsStateButton.setVisibility(View.VISIBLE);
		gpsText.setVisibility(View.VISIBLE);
		IntentFilter myIntentFilter = new IntentFilter();
		// Listens for the broadcast action built from the app package name plus ".GPSInfoService".
		myIntentFilter.addAction(AppConfig.packageName + ".GPSInfoService");
		registerReceiver(gpsReceiver, myIntentFilter);
	}

	@Override
	protected void onDestroy() {
		// Undoes the registration made in onCreate; the sensor listener is removed too, so no
		// callbacks reach views of a finished screen.
		unregisterReceiver(gpsReceiver);
		if (sensorManager != null)
			sensorManager.unregisterListener(sensorListener);
		super.onDestroy();
	}

	/**
	 * Only MYDIALOG events are handled. Sub-type 1 carries remarks in result[0] and a value in
	 * result[1]: a manual azimuth for type 1, or a tilt for type 2.
	 */
	public void onEventMainThread(MyEvents event) {
		switch (event.getMode()) {
		case MYDIALOG:
			switch (event.getType()) {
			case 1:
				String[] result = (String[]) event.getObject();
				// Non-empty remarks become the lowest line and take the bottom padding; empty
				// remarks hide it and give the padding back to the date.
				remarksText.setVisibility(result[0].length() > 0 ? View.VISIBLE : View.GONE);
				remarksText.setText(result[0]);
				bitmapInfo.setRemarks(result[0]);

				if (remarksText.getVisibility() == View.VISIBLE) {
					dateText.setPadding(0, 0, 0, 0);
					remarksText.setPadding(0, 0, 0, bottomPadding);
				} else {
					dateText.setPadding(0, 0, 0, bottomPadding);
					remarksText.setPadding(0, 0, 0, 0);
				}

				if (bitmapInfo.getType() == 1) {
					bitmapInfo.setAzimuth(result[1]);
					azimuthText
							.setText("RRU：" + bitmapInfo.getRruId() + "\n挂高："
									+ bitmapInfo.getHeight() + "米\n方位角："
									+ result[1] + "°(手动)");
				} else if (bitmapInfo.getType() == 2) {
					previewImage.setTilt(Float.parseFloat(result[1]));
				}
				break;
			default:
				// Other sub-types act only when they equal mode. A confirmation renames the file
				// with a fresh timestamp and returns to preview for another shot, while a refusal
				// returns 101 and closes.
				if (event.getType() == mode)
					if (event.isOK()) {
						try {
							// replaceAll treats its first argument as a regular expression. For a
							// 22-character name, the pattern is the last 17 characters (indexes 5
							// to 21), and every match is replaced with the compact time plus
							// ".jpg".
							if (bitmapInfo.getName().length() > 17) {
								bitmapInfo.setName(bitmapInfo.getName()
										.replaceAll(
												bitmapInfo.getName().substring(
														bitmapInfo.getName()
																.length() - 17,
														bitmapInfo.getName()
																.length()),
												TimeFormatter.getInstance()
														.formatCompactTime()
														+ ".jpg"));
							} else
								bitmapInfo
										.setName(bitmapInfo.getName()
												.replaceAll(
														".jpg",
														TimeFormatter
																.getInstance()
																.formatCompactTime()
																+ ".jpg"));
							remarksButton.setVisibility(View.VISIBLE);
							photoLayout.setVisibility(View.VISIBLE);
							findViewById(R.id.camera_layout_bottom_cancel)
									.setVisibility(View.VISIBLE);
							bottomLayout.setVisibility(View.VISIBLE);
							isCaptureMode(false);
							bitmap.recycle();
						} catch (Exception e) {

						}
					} else {
						setResult(101);
						finish();
					}
				break;
			}
		}
	}

	@Override
	protected void onPause() {
		// Registration is paired with onResume, so events are delivered only while the screen is
		// in the foreground; any exception from unregister or register is ignored.
		try {
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		try {
			EventBus.getDefault().register(this);
		} catch (Exception e) {
		}
		super.onResume();
	}

}
