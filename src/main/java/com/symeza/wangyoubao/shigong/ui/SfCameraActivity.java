/*
 * Runs a camera screen that photographs one record of three kinds, chosen by the type extra: 0 for
 * an SfBitMap, 1 for a DesignBitMap and 2 for an XncsBitmap. onCreate reads the record and sets
 * the on-screen labels, and a one-second Handler message runs while the preview is showing. The
 * capture button passes PhotoCaptureCallback to the preview, and setCaptureMode(true) copies the
 * time text into the record and shows the photo. The save button merges the photo and the overlay
 * into one JPEG, writes the record to the database and resets the screen for the next shot. A
 * MYDIALOG event of type 1 supplies the remarks text.
 */
package com.symeza.wangyoubao.shigong.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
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
import com.symeza.wangyoubao.app.bean.XncsBitmap;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.app.enums.MyEvents;
import com.symeza.wangyoubao.dialog.RemarksPopup;
import com.symeza.wangyoubao.guihua.bean.DesignBitMap;
import com.symeza.wangyoubao.shigong.bean.SfBitMap;
import com.symeza.wangyoubao.util.BitmapUtil;
import com.symeza.wangyoubao.util.TimeFormatter;
import com.symeza.wangyoubao.util.camera.BitmapCallback;
import com.symeza.wangyoubao.util.camera.CameraPreview;
import com.symeza.wangyoubao.util.camera.MyImageView;
import com.symeza.wangyoubao.view.StrokeTextView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;

public class SfCameraActivity extends BaseActivity {

	SeekBar zoomBar;
	private Button cameraButton;
	private RelativeLayout cameraContainer, bottomLayout;
	TextView timeText;
	private TextView titleText;
	private StrokeTextView showText1, showText2, remarksText;

	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private CameraPreview cameraPreview;
	MyImageView imageView;
	Bitmap photoBitmap;

	private SfBitMap sfBitMap;
	private DesignBitMap designBitMap;
	private XncsBitmap xncsBitmap;

	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_activity_camera_sf);

		// The type extra decides which of the three record fields is used in every switch below.
		// The data extra must hold the matching class or the cast fails, and any other type value
		// leaves all three records null.
		type = getIntent().getIntExtra("type", 0);

		switch (type) {
		case 0:
			sfBitMap = (SfBitMap) getIntent().getSerializableExtra("data");
			// Types 0 and 1 take their label from code and the others from lyName, so a code of 12
			// gives a name of the form 12-<compact time>.jpg.
			String flag = (sfBitMap.getType() == 0 || sfBitMap.getType() == 1) ? String
					.valueOf(sfBitMap.getCode()) : sfBitMap.getLyName();
			sfBitMap.setName(flag + "-"
					+ TimeFormatter.getInstance().formatCompactTime() + ".jpg");
			break;

		case 1:
			designBitMap = (DesignBitMap) getIntent().getSerializableExtra(
					"data");
			// Design photos are named after the title extra instead, while type 2 keeps whatever
			// name its XncsBitmap already carries.
			designBitMap.setName(getIntent().getStringExtra("title") + "-"
					+ TimeFormatter.getInstance().formatCompactTime() + ".jpg");
			break;

		case 2:
			xncsBitmap = (XncsBitmap) getIntent().getSerializableExtra("data");
			break;

		default:
			break;
		}

		cameraPreview = new CameraPreview(this, savedInstanceState);

		((ViewGroup) findViewById(R.id.preview)).addView(cameraPreview);

		titleText = (TextView) findViewById(R.id.page_title_name);
		cameraButton = (Button) findViewById(R.id.button_camera);
		timeText = (TextView) findViewById(R.id.tv_camera_show_time);
		remarksText = (StrokeTextView) findViewById(R.id.tv_camera_remarks);
		cameraContainer = (RelativeLayout) findViewById(R.id.camera_view);
		bottomLayout = (RelativeLayout) findViewById(R.id.camera_layout_bottom_c);

		switch (type) {
		case 0:
			showText1 = (StrokeTextView) findViewById(R.id.tv_camera_show1);
			showText2 = (StrokeTextView) findViewById(R.id.tv_camera_show2);
			showText1.setVisibility(View.VISIBLE);
			showText2.setVisibility(View.VISIBLE);
			showText1
					.setText((sfBitMap.getType() == 0 || sfBitMap.getType() == 1) ? sfBitMap
							.getLocation() : sfBitMap.getFloor());
			showText2
					.setText((sfBitMap.getType() == 0 || sfBitMap.getType() == 1) ? String
							.valueOf(sfBitMap.getCode()) : sfBitMap.getLyName());
			// Types 0 and 1 get fixed titles, and every other kind gets the third title.
			titleText
					.setText(sfBitMap.getType() == 0 ? "RRU" : sfBitMap
							.getType() == 1 ? "合路器" : "隐蔽工程");
			break;

		case 1:
			titleText.setText(getIntent().getStringExtra("title"));
			break;

		case 2:
			showText1 = (StrokeTextView) findViewById(R.id.tv_camera_show1);
			showText2 = (StrokeTextView) findViewById(R.id.tv_camera_show2);
			showText1.setVisibility(View.VISIBLE);
			showText2.setVisibility(View.VISIBLE);
			showText2.setText(getIntent().getStringExtra("ly"));
			showText1.setText(getIntent().getStringExtra("lonlat"));
			titleText.setText(xncsBitmap.getTitle());
			break;

		default:
			break;
		}

		zoomBar = (SeekBar) findViewById(R.id.zoomBar);

		// The zoom bar is only given a maximum, made visible and wired to its listener when a
		// maximum zoom above 0 is known.
		if (AppConfig.maxZoom > 0) {
			zoomBar.setMax(AppConfig.maxZoom);
			zoomBar.setVisibility(View.VISIBLE);
			zoomBar.setOnSeekBarChangeListener(zoomListener);
		}

		// Message 0 is posted with a one-second delay. setCaptureMode removes it while a photo is
		// shown and posts it again on the return to preview.
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	Handler handler = new Handler(new ClockTickHandler(this));

	private SeekBar.OnSeekBarChangeListener zoomListener = new ZoomSeekBarListener(this);

	private BitmapCallback cameraCallback = new PhotoCaptureCallback(this);

	/**
	 * true shows the captured photo in place of the preview and copies the current time text into
	 * the record's time, so the stored time matches the one seen at capture. false restores the
	 * preview, the capture button and the bottom bar, and hides the remarks. Both modes clear the
	 * remarks text first.
	 */
	void setCaptureMode(boolean displayCameraView) {
		remarksText.setText("");
		if (displayCameraView) {
			findViewById(R.id.preview).setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);

			findViewById(R.id.camera_layout_bottom_cancel).setVisibility(
					View.VISIBLE);
			bottomLayout.setVisibility(View.GONE);

			timeText.setPadding(0, 0, 0, paddingBottom);

			switch (type) {
			// Only types 1 and 2 offer the remarks button for the shown photo.
			case 0:
				findViewById(R.id.camera_remarks).setVisibility(View.GONE);
				sfBitMap.setTime(timeText.getText().toString());
				break;
			case 1:
				findViewById(R.id.camera_remarks).setVisibility(View.VISIBLE);
				designBitMap.setTime(timeText.getText().toString());
				break;
			case 2:
				findViewById(R.id.camera_remarks).setVisibility(View.VISIBLE);
				xncsBitmap.setTime(timeText.getText().toString());
				break;
			default:
				break;
			}

			handler.removeMessages(0);
		} else {
			findViewById(R.id.preview).setVisibility(View.VISIBLE);
			cameraButton.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);

			findViewById(R.id.camera_layout_bottom_cancel).setVisibility(
					View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);

			imageView.hideLine();

			handler.sendEmptyMessageDelayed(0, 1000);

			timeText.setPadding(0, 0, 0, paddingBottom);

			findViewById(R.id.camera_remarks).setVisibility(View.GONE);
			remarksText.setVisibility(View.GONE);
		}
	}

	/**
	 * Bottom padding in pixels for the time text, applied the same way in both modes.
	 */
	private int paddingBottom = 46;

	@Override
	protected void onPause() {
		try {
			// Unregistering is guarded the same way as registering in onResume, so a lifecycle
			// call never fails on it.
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		try {
			// EventBus throws when a subscriber registers twice, and the empty catch keeps
			// onResume from failing on that.
			EventBus.getDefault().register(this);
		} catch (Exception e) {
		}
		super.onResume();
	}

	/**
	 * Set once any save succeeds, so that onBackPressed returns result 101.
	 */
	private boolean saved = false;

	public void onBtnListener(View view) {
		switch (view.getId()) {
		case R.id.camera_remarks:
			RemarksPopup.getInstance().show(view, getLayoutInflater(), 0);
			break;

		case R.id.camera_btn_save:

			try {
				findViewById(R.id.camera_remarks).setVisibility(View.GONE);
				// The photo is scaled to 640 by 480 and then rotated. The overlay container is
				// drawn into a bitmap and scaled to 480 by 640, and combineBitmaps merges the two
				// into the image that is both shown and saved.
				Bitmap b = BitmapUtil.rotateBitmap(BitmapUtil.scaleBitmap(photoBitmap, 640, 480));
				Bitmap b2 = BitmapUtil
						.scaleBitmap(BitmapUtil.viewToBitmap(cameraContainer), 480, 640);
				Bitmap b3 = BitmapUtil.combineBitmaps(b, b2);
				imageView.setImageBitmap(b3);

				boolean isSave = false;

				switch (type) {
				case 0:
					isSave = BitmapUtil.saveBitmap(b3, sfBitMap.getPath(),
							sfBitMap.getName());

					// The database row is written only after the image file has been saved.
					if (isSave) {
						saved = true;
						DatabaseManager.getInstance().saveSfBitMap(this,
								sfBitMap);
					}
					break;
				case 1:
					isSave = BitmapUtil.saveBitmap(b3, designBitMap.getPath(),
							designBitMap.getName());

					if (isSave) {
						saved = true;
						DatabaseManager.getInstance().saveDesignBitMap(this,
								designBitMap);
					}
					break;
				case 2:
					isSave = BitmapUtil.saveBitmap(b3, xncsBitmap.getPath(),
							xncsBitmap.getName());

					if (isSave) {
						saved = true;
						DatabaseManager.getInstance().saveXncsBitmap(this,
								xncsBitmap);
					}
					break;
				default:
					break;
				}

				Toast.makeText(this,
						(isSave ? "照片保存成功" : "照片保存失败!"), Toast.LENGTH_SHORT)
						.show();

				cameraContainer.setVisibility(View.GONE);
				findViewById(R.id.camera_layout_bottom_cancel).setVisibility(
						View.GONE);
				bottomLayout.setVisibility(View.GONE);
				imageView.hideLine();

				// The intermediate bitmaps are freed here, while b3 stays in use by the image
				// view.
				if (b != null)
					b.recycle();
				if (b2 != null)
					b2.recycle();
				photoBitmap.recycle();
			} catch (Exception e) {
				System.out.println("保存错误:" + e.getMessage());
				break;
			}

			// give the next photo a new timestamped file name and return to the preview
			try {
				switch (type) {
				case 0:
					// A name longer than 17 characters has its last 17 taken as the old time and
					// extension, which are swapped for a new time plus .jpg; for a 20-character
					// name, the first 3 characters stay. Shorter names get the new time inserted
					// before .jpg. replaceAll treats its first argument as a regular expression.
					// Types 1 and 2 follow the same rule.
					if (sfBitMap.getName().length() > 17) {
						sfBitMap.setName(sfBitMap.getName().replaceAll(
								sfBitMap.getName().substring(
										sfBitMap.getName().length() - 17,
										sfBitMap.getName().length()),
								TimeFormatter.getInstance().formatCompactTime()
										+ ".jpg"));
					} else {
						sfBitMap.setName(sfBitMap.getName().replaceAll(
								".jpg",
								TimeFormatter.getInstance().formatCompactTime()
										+ ".jpg"));
					}
					break;
				case 1:
					if (designBitMap.getName().length() > 17) {
						designBitMap.setName(designBitMap.getName().replaceAll(
								designBitMap.getName().substring(
										designBitMap.getName().length() - 17,
										designBitMap.getName().length()),
								TimeFormatter.getInstance().formatCompactTime()
										+ ".jpg"));
					} else {
						designBitMap.setName(designBitMap.getName()
								.replaceAll(
										".jpg",
										TimeFormatter.getInstance()
												.formatCompactTime() + ".jpg"));
					}
					break;
				case 2:
					if (xncsBitmap.getName().length() > 17) {
						xncsBitmap.setName(xncsBitmap.getName().replaceAll(
								xncsBitmap.getName().substring(
										xncsBitmap.getName().length() - 17,
										xncsBitmap.getName().length()),
								TimeFormatter.getInstance().formatCompactTime()
										+ ".jpg"));
					} else {
						xncsBitmap.setName(xncsBitmap.getName().replaceAll(
								".jpg",
								TimeFormatter.getInstance().formatCompactTime()
										+ ".jpg"));
					}
					break;
				default:
					break;
				}
				cameraContainer.setVisibility(View.VISIBLE);
				findViewById(R.id.camera_layout_bottom_cancel).setVisibility(
						View.VISIBLE);
				bottomLayout.setVisibility(View.VISIBLE);
				// Returning to the preview posts the clock message again and brings back the
				// capture button.
				setCaptureMode(false);
			} catch (Exception e) {
			}

			break;

		// Discards the shot and returns to the preview; the catch covers a photoBitmap that was
		// never set.
		case R.id.camera_btn_remake:
			setCaptureMode(false);
			try {
				photoBitmap.recycle();
			} catch (Exception ex) {
			}
			break;

		case R.id.flash:
			cameraPreview.toggleFlash();
			break;

		case R.id.button_camera:
			// Hidden until setCaptureMode(false) or a failed capture shows it again, so one capture
			// runs at a time.
			cameraButton.setVisibility(View.GONE);
			cameraPreview.takePicture(cameraCallback);
			break;

		case R.id.button_cancel:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Result 101 is set only when a photo was saved during this visit, and finish runs before
		// the super call.
		if (saved) {
			setResult(101);
		}
		finish();
		super.onBackPressed();
	}

	/**
	 * Only a MYDIALOG event of type 1 does anything: the first string of its String[] payload
	 * becomes the remarks text and is made visible.
	 */
	public void onEventMainThread(MyEvents eventMessage) {
		switch (eventMessage.getMode()) {
		case DISMISS:
			break;
		case ERROR:
			break;
		case LOADING:
			break;
		case MENU:
			break;
		case MYDIALOG:
			if (eventMessage.getType() == 1) {
				String[] datas = (String[]) eventMessage.getObject();
				remarksText.setText(datas[0]);
				remarksText.setVisibility(View.VISIBLE);
			}
			break;
		case NETWORK:
			break;
		case OTHER:
			break;
		case TASK:
			break;
		}
	}
}
