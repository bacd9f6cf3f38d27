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
		fragment.gcxjInfo = (GcxjInfo) intent.getSerializableExtra("data");
	}

}
