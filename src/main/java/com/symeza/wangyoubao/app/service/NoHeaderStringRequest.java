/*
 * A Volley GET string request tied to an HttpRequester. Its getHeaders builds an empty map, so the
 * size test always picks super.getHeaders() and the request carries the default StringRequest
 * headers.
 */
package com.symeza.wangyoubao.app.service;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

final class NoHeaderStringRequest extends StringRequest {
	final HttpRequester requester;
	NoHeaderStringRequest(HttpRequester requester, String url,  Response.Listener listener,  Response.ErrorListener errorListener) {
		super(Request.Method.GET, url, listener, errorListener);
		this.requester = requester;
	}
	@Override
	public final Map<String, String> getHeaders() throws AuthFailureError {
			Map<String, String> headers = new HashMap<String,String>();
			return headers.size() <= 0 ? super.getHeaders() : headers;
		}
}
