/*
 * Volley POST request that sends the given string as a single form field named "datas".
 */
package com.symeza.wangyoubao.app.activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

final class DatasPostRequest extends StringRequest {
	final NetworkActivity activity;

	DatasPostRequest(NetworkActivity activity, String url, Listener<String> listener, ErrorListener errorListener, String datas) {
		super(Method.POST, url, listener, errorListener);
		this.activity = activity;
		this.datas = datas;
	}

	private final String datas;

	@Override
	protected final Map<String, String> getParams() throws AuthFailureError {
		Map<String, String> params = new HashMap<String, String>();
		if (datas != null && datas.length() > 0)
			params.put("datas", datas);
		// Example: datas of null or "" leaves params empty, so the request falls back to
		// super.getParams().
		if (params.size() > 0) {
			System.out.println("请求参数............");
			return params;
		} else
			return super.getParams();
	}
}
