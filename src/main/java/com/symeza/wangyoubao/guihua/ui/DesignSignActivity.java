/*
 * Signature step of the design flow for the DesignInfo passed as "data". Four image views show the
 * institutes, planning, optimal and other signatures, decoded from stored byte arrays when
 * present. Tapping one opens SignaturePadActivity with that view's id as "type"; the returned
 * "bytes" are shown and stored on designInfo. Submit saves designInfo through DatabaseManager,
 * raises the reload flag read by DesignListActivity, sets result 101, finishes and broadcasts
 * "com.wyb.ui".
 */
package com.symeza.wangyoubao.guihua.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.activity.BaseActivity;
import com.symeza.wangyoubao.app.activity.SignaturePadActivity;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.guihua.bean.DesignInfo;

public class DesignSignActivity extends BaseActivity {

	private DesignInfo designInfo;
	private ImageView institutesView;
	private ImageView planningView;
	private ImageView optimalView;
	private ImageView otherView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_activity_design_sign);
		// The "data" extra is required; each signature check below dereferences it.
		designInfo = (DesignInfo) getIntent().getSerializableExtra("data");
		((TextView) findViewById(R.id.titleString)).setText("现场勘查人员签名");
		institutesView = (ImageView) findViewById(R.id.sign_institutes);
		planningView = (ImageView) findViewById(R.id.sign_planning);
		optimalView = (ImageView) findViewById(R.id.sign_optimal);
		otherView = (ImageView) findViewById(R.id.sign_other);
		// A null array means that role has not signed yet, and its view keeps the layout's default
		// image.
		if (designInfo.getInstitutesSignature() != null)
			institutesView.setImageBitmap(BitmapFactory.decodeByteArray(designInfo.getInstitutesSignature(), 0, designInfo.getInstitutesSignature().length));
		if (designInfo.getPlanningSignature() != null)
			planningView.setImageBitmap(BitmapFactory.decodeByteArray(designInfo.getPlanningSignature(), 0, designInfo.getPlanningSignature().length));
		if (designInfo.getOptimalSignature() != null)
			optimalView.setImageBitmap(BitmapFactory.decodeByteArray(designInfo.getOptimalSignature(), 0, designInfo.getOptimalSignature().length));
		if (designInfo.getOtherSignature() != null)
			otherView.setImageBitmap(BitmapFactory.decodeByteArray(designInfo.getOtherSignature(), 0, designInfo.getOtherSignature().length));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 101 && resultCode == 101) {
			if (data != null) {
				byte[] bytes = data.getByteArrayExtra("bytes");
				// The pad is expected to send back the view id it was started with, which routes
				// the result to the view that was tapped; a missing "type" reads as 0, matches no
				// case, and the result is dropped.
				switch (data.getIntExtra("type", 0)) {
					case R.id.sign_institutes:
						institutesView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
						designInfo.setInstitutesSignature(bytes);
						break;
					case R.id.sign_planning:
						planningView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
						designInfo.setPlanningSignature(bytes);
						break;
					case R.id.sign_optimal:
						optimalView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
						designInfo.setOptimalSignature(bytes);
						break;
					case R.id.sign_other:
						otherView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
						designInfo.setOtherSignature(bytes);
						break;
				}
			}
		}
	}

	/**
	 * The four signature cases differ only in the view id sent as "type"; each uses request code
	 * 101, the code onActivityResult checks.
	 */
	public void onListener(View v) {
		switch (v.getId()) {
			case R.id.sign_institutes: {
				Intent i = new Intent(this, SignaturePadActivity.class);
				i.putExtra("type", R.id.sign_institutes);
				startActivityForResult(i, 101);
			}
			break;
			case R.id.sign_planning: {
				Intent i = new Intent(this, SignaturePadActivity.class);
				i.putExtra("type", R.id.sign_planning);
				startActivityForResult(i, 101);
			}
			break;
			case R.id.sign_optimal: {
				Intent i = new Intent(this, SignaturePadActivity.class);
				i.putExtra("type", R.id.sign_optimal);
				startActivityForResult(i, 101);
			}
			break;
			case R.id.sign_other: {
				Intent i = new Intent(this, SignaturePadActivity.class);
				i.putExtra("type", R.id.sign_other);
				startActivityForResult(i, 101);
			}
			break;
			case R.id.btn_submit: {
				// Saved first, then the shared flag is set so DesignListActivity reloads its list
				// on its next onStart.
				DatabaseManager.getInstance().saveDesignInfo(this, designInfo);
				SharedPreHandler.getShared(this).setBooleanShared(PrefKeys.getInstance().getGcsjKey(), true);
				setResult(101);
				finish();
				// finish only schedules destruction, so the activity can still send the broadcast
				// that the flow's other screens listen for on "com.wyb.ui".
				sendBroadcast(new Intent("com.wyb.ui"));
			}
			break;
			default:
				break;
		}
	}

	public void onTitleListener(View v) {
		finish();
	}
}
