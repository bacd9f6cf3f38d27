package com.symeza.wangyoubao.util.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;

import com.symeza.wangyoubao.R;

import java.io.IOException;
import java.util.List;
import java.util.Timer;

/**
 * 相机预览: opens the back camera while its surface exists and shows the live picture. A pinch
 * zooms, a tap focuses (the frame in the middle turns green or red), and takePicture focuses,
 * shoots and hands the decoded photo to the caller's BitmapCallback.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	Camera camera;
	boolean zoomSupported;
	Camera.Face[] faces;
	List<String> supportedFlashValues;
	int uiRotation;
	Timer takePictureTimer;
	BitmapCallback bitmapCallback;
	/** 0 previewing, 2 taking a picture. */
	int phase;
	int remainingBurstPhotos;
	boolean takingPicture;

	private final Activity activity;
	private final ScaleGestureDetector scaleDetector;
	private final ToastHolder toastHolder = new ToastHolder(this);
	private final Paint framePaint = new Paint();
	private Boolean focusSuccess;
	private int frameColor;
	private int flashIndex;

	public CameraPreview(Context context, Bundle savedInstanceState) {
		super(context);
		activity = (Activity) context;
		getHolder().addCallback(this);
		scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this, (byte) 0));
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		setWillNotDraw(false);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			Log.e("CameraPreview", "failed to open camera", e);
		}
		if (camera == null) {
			showToast("无法打开相机");
			return;
		}
		camera.setDisplayOrientation(90);
		setupCamera(true);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		post(new PreviewRunnable(this));
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (takePictureTimer != null) {
			takePictureTimer.cancel();
		}
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * Reads what the camera offers and sets the picture size and focus mode. The flash button is
	 * shown when showFlash is true and the camera has a flash.
	 */
	void setupCamera(boolean showFlash) {
		if (camera == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		zoomSupported = parameters.isZoomSupported();
		supportedFlashValues = parameters.getSupportedFlashModes();
		List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
		if (sizes != null && !sizes.isEmpty()) {
			Camera.Size size = new PictureSizePicker().pickSize(sizes, 640);
			parameters.setPictureSize(size.width, size.height);
		}
		List<String> focusModes = parameters.getSupportedFocusModes();
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		}
		camera.setParameters(parameters);
		post(new FlashVisibilityTask(this, showFlash, activity));
	}

	void startCameraPreview() {
		if (camera == null) {
			return;
		}
		try {
			camera.setPreviewDisplay(getHolder());
		} catch (IOException e) {
			Log.e("CameraPreview", "failed to set preview display", e);
		}
		camera.startPreview();
		phase = 0;
	}

	/** Restarts the preview unless a picture is being taken. */
	void refreshPreview() {
		if (camera != null && !takingPicture) {
			camera.stopPreview();
			startCameraPreview();
		}
	}

	public void takePicture(BitmapCallback callback) {
		bitmapCallback = callback;
		takePicture();
	}

	/** Focuses first where the camera focuses by itself, then shoots. */
	void takePicture() {
		if (camera == null || takingPicture) {
			return;
		}
		takingPicture = true;
		phase = 2;
		if (Camera.Parameters.FOCUS_MODE_AUTO.equals(camera.getParameters().getFocusMode())) {
			camera.autoFocus(new PreviewAutoFocusCallback(this));
		} else {
			takePictureWhenFocused();
		}
	}

	void takePictureWhenFocused() {
		try {
			camera.takePicture(new PreviewShutterCallback(this), null, new PreviewPictureCallback(this));
		} catch (RuntimeException e) {
			Log.e("CameraPreview", "takePicture failed", e);
			takingPicture = false;
			phase = 0;
			showToast("拍照失败");
		}
	}

	void takePictureDelayed(long delay) {
		takePictureTimer = new Timer();
		takePictureTimer.schedule(new ResetLabelTask(this), delay);
	}

	/** Clears the focus frame once the photo is handed over. */
	void afterPictureTaken() {
		focusSuccess = null;
		post(new PreviewRedrawTask(this));
	}

	void autoFocusCompleted(boolean restartPreview, boolean success) {
		focusSuccess = success;
		if (restartPreview) {
			refreshPreview();
		}
		post(new PreviewRedrawTask(this));
	}

	/** Colours the focus frame after the last focus result. */
	void updateOverlay() {
		frameColor = focusSuccess == null ? 0 : focusSuccess ? Color.GREEN : Color.RED;
	}

	/** Zooms in or out one step for a pinch wider or narrower than 1. */
	void scaleZoom(float factor) {
		int zoom = camera.getParameters().getZoom();
		if (factor > 1f) {
			zoomTo(zoom + 1, true);
		} else if (factor < 1f) {
			zoomTo(zoom - 1, true);
		}
	}

	/**
	 * Sets the zoom, within what the camera allows; with updateBar the activity's zoom bar shows
	 * the new value.
	 */
	void zoomTo(int value, boolean updateBar) {
		if (camera == null || !zoomSupported) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		value = Math.max(0, Math.min(parameters.getMaxZoom(), value));
		parameters.setZoom(value);
		camera.setParameters(parameters);
		View bar = activity.findViewById(R.id.zoomBar);
		if (updateBar && bar instanceof SeekBar) {
			((SeekBar) bar).setProgress(value);
		}
	}

	/** Goes to the next flash mode the camera has and tells which it is. */
	public void toggleFlash() {
		if (camera == null || supportedFlashValues == null || supportedFlashValues.isEmpty()) {
			return;
		}
		flashIndex = (flashIndex + 1) % supportedFlashValues.size();
		String mode = supportedFlashValues.get(flashIndex);
		Camera.Parameters parameters = camera.getParameters();
		parameters.setFlashMode(mode);
		camera.setParameters(parameters);
		String name = Camera.Parameters.FLASH_MODE_OFF.equals(mode) ? "关"
				: Camera.Parameters.FLASH_MODE_ON.equals(mode) ? "开"
				: Camera.Parameters.FLASH_MODE_AUTO.equals(mode) ? "自动" : mode;
		showToast("闪光灯：" + name);
	}

	private void showToast(String message) {
		activity.runOnUiThread(new ToastTask(this, toastHolder, activity, message));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_UP && !scaleDetector.isInProgress()
				&& camera != null && !takingPicture) {
			focusSuccess = null;
			updateOverlay();
			invalidate();
			camera.autoFocus(new FocusResultCallback(this, false));
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (frameColor != 0) {
			float half = 30 * getResources().getDisplayMetrics().density;
			framePaint.setColor(frameColor);
			canvas.drawRect(getWidth() / 2f - half, getHeight() / 2f - half,
					getWidth() / 2f + half, getHeight() / 2f + half, framePaint);
		}
	}
}
