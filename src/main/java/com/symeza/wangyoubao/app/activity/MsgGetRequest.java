/*
 * Volley GET request that sends the activity's jsonBody as a header named "msg". When jsonBody is
 * null or empty it uses Volley's default headers.
 */
package com.symeza.wangyoubao.app.activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

final class MsgGetRequest extends StringRequest {

	final NetworkActivity activity;
	 MsgGetRequest(NetworkActivity activity, String url, Listener<String> listener, ErrorListener errorListener) {
		super(Method.GET, url, listener, errorListener);
		this.activity = activity;
	}

	@Override
	public final Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> params = new HashMap<String, String>();
		// jsonBody is read when Volley asks for the headers, not when the request is built.
		if (activity.jsonBody != null && activity.jsonBody.length() > 0)
			params.put("msg", activity.jsonBody);
		return params.size() > 0 ? params : super.getHeaders();
	}
}
