package com.symeza.wangyoubao.weihu.gcxj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.symeza.wangyoubao.app.bean.GcxjInfo;

final class SignResultReceiver extends BroadcastReceiver {

	private final GcxjFragment	fragment;

	SignResultReceiver(GcxjFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The signature goes into the info both pages share, so a later save of either page keeps it.
		GcxjInfo signed = (GcxjInfo) intent.getSerializableExtra("data");
		fragment.gcxjInfo.markLoaded();
		fragment.gcxjInfo.setUpload(signed.getUpload());
		fragment.gcxjInfo.setDwSign(signed.getDwSign());
		fragment.gcxjInfo.setDwContent(signed.getDwContent());
		fragment.gcxjInfo.setDwTime(signed.getDwTime());
	}

}
