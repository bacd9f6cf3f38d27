/*
 * Resends a failed request when the error shows that no HTTP response arrived while a network is
 * reported, reusing the original query text and codes.
 */
package com.symeza.wangyoubao.app.service;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.util.BasicUtil;

final class RequestErrorListener implements Response.ErrorListener {
	final HttpRequester requester;
	private final Context context;
	private final String params;
	private final int action;
	private final int requestType;
	
	RequestErrorListener(HttpRequester requester, Context context, String params, int action, int requestType) {
		this.requester = requester;
		this.context = context;
		this.params = params;
		this.action = action;
		this.requestType = requestType;
	}

	@Override
	public final void onErrorResponse(VolleyError volleyError) {
		// An error that carries a server response, or no network state at all, ends here with no
		// resend; each resend builds a fresh listener with the same arguments.
		if(BasicUtil.getUtil().getNetworkState(context)!=null && volleyError.networkResponse==null){
			requester.sendRequest(context, params, action, requestType);
		}
	}
}
