/*
 * Finishes the PeopleCheckActivity it holds on any broadcast it receives, ignoring both the
 * context and the intent.
 */
package com.symeza.wangyoubao.guihua.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PeopleCheckFinishReceiver extends BroadcastReceiver{

	final PeopleCheckActivity activity;
	PeopleCheckFinishReceiver(PeopleCheckActivity a){
		activity = a;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
