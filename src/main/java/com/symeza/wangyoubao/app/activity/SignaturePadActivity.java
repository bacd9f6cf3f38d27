/*
 * Hosts a SignaturePad for drawing a signature, with clear and save listeners that each receive
 * this activity. When the intent's isGps extra is true, it registers LocationReceiver for the
 * action AppConfig.packageName + ".GPSInfoService" and unregisters it in onDestroy. The
 * StrokeTextView is looked up only in that case, so otherwise it stays null. compressToJpeg turns
 * a bitmap into JPEG bytes at quality 80.
 */
package com.symeza.wangyoubao.app.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.view.StrokeTextView;
import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 功能描述: 手写签名界面
 */
public class SignaturePadActivity extends Activity {
	/**
	 * Copied from the intent extras "enbId" and "type", with 0 as the default for each.
	 */
	int enbId, sourceType;
	/**签名区域*/
	SignaturePad signaturePad;RelativeLayout signatureLayout;StrokeTextView signatureText;
	Button clearButton, saveButton;
	/**是否加载GPS*/
	boolean gpsEnabled;
	/**广播接收者:获得GPS更新*/
	private BroadcastReceiver gpsReceiver = new LocationReceiver(this);

	private void unregisterGpsReceiver(){
		// Swallows the exception thrown when the receiver is not registered, so this can be called
		// whether or not it is.
		try{unregisterReceiver(gpsReceiver);}catch (Exception e) {}
	}
	/**图片压缩*/
	static byte[] compressToJpeg(Bitmap bmp) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 80, stream);
		// Closing a ByteArrayOutputStream has no effect, and toByteArray still returns the written
		// bytes afterwards.
		try{stream.flush();stream.close();}catch (IOException e) {}
		return stream.toByteArray();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signature_pad);
		enbId = getIntent().getIntExtra("enbId", 0);
		sourceType = getIntent().getIntExtra("type", 0);
		gpsEnabled=getIntent().getBooleanExtra("isGps", false);
		if (gpsEnabled) {//加载GPS数据
			signatureText=(StrokeTextView) findViewById(R.id.signature_tv);
			// Unregistering first keeps the same receiver from being registered twice.
			unregisterGpsReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(AppConfig.packageName + ".GPSInfoService");
			registerReceiver(gpsReceiver, intentFilter);
		}
		signatureLayout=(RelativeLayout) findViewById(R.id.signature_layout);
		signaturePad = (SignaturePad) findViewById(R.id.signature_pad);
		signaturePad.setOnSignedListener(new SignaturePadListener(this));
		clearButton = (Button) findViewById(R.id.clear_button);
		saveButton = (Button) findViewById(R.id.save_button);
		clearButton.setOnClickListener(new ClearSignatureClickListener(this));
		saveButton.setOnClickListener(new SignatureSubmitListener(this));
	}
	
	@Override
	public void onDestroy()
	{
		if (gpsEnabled)unregisterGpsReceiver();
		super.onDestroy();
	}
}
