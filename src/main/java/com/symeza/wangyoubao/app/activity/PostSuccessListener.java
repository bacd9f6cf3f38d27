/*
 * Volley success callback for POST requests: posts a NETWORK event with the request id and the
 * response text on the default EventBus, then hides the progress dialog.
 */
package com.symeza.wangyoubao.app.activity;

import com.android.volley.Response;
import com.symeza.wangyoubao.app.enums.ModeEnum;
import com.symeza.wangyoubao.app.enums.MyEvents;

import de.greenrobot.event.EventBus;

final class PostSuccessListener implements Response.Listener<String> {
	final NetworkActivity activity;
	private final int requestId;

	PostSuccessListener(NetworkActivity activity, int requestId) {
		this.activity = activity;
		this.requestId = requestId;
	}

	@Override
	public final void onResponse(String response) {
		EventBus.getDefault().post(new MyEvents(ModeEnum.NETWORK, requestId, response));
		activity.hideProgress();
	}
}
