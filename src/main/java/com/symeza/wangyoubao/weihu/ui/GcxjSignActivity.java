/*
 * Collects the on-site person's signature, remarks and time for one inspection record passed in
 * the "data" extra, and saves them. Tapping the signature view opens SignaturePadActivity with
 * request code 101. The returned bytes are shown and stored on the record. Submit marks the
 * record, saves it to the database and broadcasts it under "com.wyb.sign". It also sets the shared
 * update flag that GcxjActivity checks on return, then finishes with result 101.
 */
package com.symeza.wangyoubao.weihu.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.activity.BaseActivity;
import com.symeza.wangyoubao.app.activity.SignaturePadActivity;
import com.symeza.wangyoubao.app.bean.GcxjInfo;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.util.TimeFormatter;

/**
 * 工程巡检现场责任人员用户签名
 */
public class GcxjSignActivity extends BaseActivity {

	private GcxjInfo gcxjInfo;
	private ImageView signImage;
	private Button timeButton;
	private EditText contentEdit;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 101 for request 101 is used. The pad sends back the "type" extra it was
		// given, which selects the target view, and only sign_dwUser is handled.
		if (requestCode == 101 && resultCode == 101) {
			if (data == null) {
				return;
			}
			byte[] bytes = data.getByteArrayExtra("bytes");
			Bitmap bitmap = null;
			switch (data.getIntExtra("type", 0)) {
			case R.id.sign_dwUser:
				// The raw bytes are kept on the record, so they can be saved and decoded again in
				// onCreate.
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				signImage.setImageBitmap(bitmap);
				gcxjInfo.setDwSign(bytes);
				break;
			default:
				break;
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_activity_gcxjsing);
		this.gcxjInfo = (GcxjInfo) getIntent().getSerializableExtra("data");
		((TextView) findViewById(R.id.titleString)).setText("现场勘查人员签名");

		signImage = (ImageView) findViewById(R.id.sign_dwUser);
		if (gcxjInfo.getDwSign() != null) {
			signImage.setImageBitmap(BitmapFactory.decodeByteArray(gcxjInfo.getDwSign(), 0, gcxjInfo.getDwSign().length));
		}
		timeButton = (Button) findViewById(R.id.sign_btn_time);
		contentEdit = (EditText) findViewById(R.id.sign_et_content);
		contentEdit.setText(gcxjInfo.getDwContent());
		// A record with no stored time shows the current time, and submit saves that text unless
		// the time button is tapped again.
		if (gcxjInfo.getDwTime().isEmpty()) {
			timeButton.setText(TimeFormatter.getInstance().formatDateTime());
		} else {
			timeButton.setText(gcxjInfo.getDwTime());
		}
	}

	public void onListener(View view) {
		switch (view.getId()) {
		case R.id.sign_btn_time:
			timeButton.setText(TimeFormatter.getInstance().formatDateTime());
			break;
		case R.id.sign_dwUser:
			Intent intent = new Intent(this, SignaturePadActivity.class);
			intent.putExtra("type", R.id.sign_dwUser);
			intent.putExtra("isGps", true);
			this.startActivityForResult(intent, 101);
			break;
		case R.id.btn_submit:
			SharedPreHandler.getShared(this).setBooleanShared(
					PrefKeys.getInstance().getUpdateGcxjKey(), true);
			gcxjInfo.markLoaded();
			// An upload value of 0 is left unchanged, and any other value becomes 1.
			if (gcxjInfo.getUpload() != 0) {
				gcxjInfo.setUpload(1);
			}
			gcxjInfo.setDwContent(contentEdit.getText().toString());
			gcxjInfo.setDwTime(timeButton.getText().toString());
			DatabaseManager.getInstance().saveObject(this, gcxjInfo);
			
			Intent intent2 = new Intent("com.wyb.sign");
        	intent2.putExtra("data", gcxjInfo);
        	this.sendBroadcast(intent2);
			
			this.setResult(101);
			this.finish();
			break;
		default:
			break;
		}
	}

	public void onTitleListener(View view) {
		this.finish();
	}
}
