/*
 * Handles a save result. what 0 re-enables the application flag and replaces this screen with the
 * edit page for the saved site; any other value shows a failure toast.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.symeza.wangyoubao.app.LocationApplication;

/**
 * 保存结果回调: 成功时打开编辑页, 否则提示保存失败
 * 
 */
final class RwSetSaveCallback implements Handler.Callback {
	final RwSetActivity activity;

	RwSetSaveCallback(RwSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			((LocationApplication) activity.getApplication())
					.setEnabled(true);
			Intent intent = new Intent(activity, RWEditActivity.class);
			intent.putExtra("name", activity.rw.getSite_name());
			// site_id must be a numeric string, because it is parsed into the int enbId that the
			// edit page receives.
			intent.putExtra("enbId",
					Integer.parseInt(activity.rw.getSite_id()));
			activity.startActivityForResult(intent, 101);
			activity.finish();
			break;
		default:
			activity.showCenterToast("保存失败.");
			break;
		}
		return false;
	}

}
