/*
 * Volley error callback for POST requests. It posts an ERROR event with the request id and shows
 * the error message, or a default network-failure text, centred unless the screen is a
 * LoadingActivity. It then hides the progress dialog.
 */
package com.symeza.wangyoubao.app.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symeza.wangyoubao.app.enums.ModeEnum;
import com.symeza.wangyoubao.app.enums.MyEvents;

import de.greenrobot.event.EventBus;

final class PostErrorListener implements Response.ErrorListener {
	final NetworkActivity activity;
	private final int requestId;

	PostErrorListener(NetworkActivity activity, int requestId) {
		this.activity = activity;
		this.requestId = requestId;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		EventBus.getDefault().post(new MyEvents(ModeEnum.ERROR, requestId));
		if(activity.getClass().getName().indexOf("LoadingActivity")==-1)
			activity.showCenterToast(error.getMessage() == null ? "连接服务器失败,请检查网络是否正常!" : error.getMessage());
		activity.hideProgress();
	}
}
