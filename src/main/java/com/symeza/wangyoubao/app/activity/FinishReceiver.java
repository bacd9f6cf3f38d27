/*
 * Finishes the activity it was built with whenever it receives a broadcast; BaseActivity registers
 * it for "com.ui.finish".
 */
package com.symeza.wangyoubao.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishReceiver extends BroadcastReceiver {

	 final BaseActivity activity;
	 FinishReceiver(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.finish();
	}

}
