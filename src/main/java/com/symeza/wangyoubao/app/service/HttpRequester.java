/*
 * Sends GET requests to the server address from the URL string resource, with the given query text
 * appended, through one lazily created Volley queue shared by all callers. Replies go to a
 * ResponseListener that parses them with parseResponse. Failures go to a RequestErrorListener that
 * may call sendRequest again with the same arguments.
 */
package com.symeza.wangyoubao.app.service;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpRequester {
	private static HttpRequester instance = null;
	private static RequestQueue requestQueue;
	private StringRequest request;
	
	public static synchronized HttpRequester getInstance() {
		if (instance == null)
			instance = new HttpRequester();
		return instance;
	}
	
	/**
	 * 返回结果"rs"为true时解析为指定类型，否则返回null
	 */
	static Object parseResponse(String json, Class clazz) {
		Object result;
		// Example: {"rs":false}, malformed text, or a body without "rs" all give null here,
		// because getJsonField turns parse and missing-key errors into false.
		if (!(Boolean) getJsonField(json, "rs")) {
			result = null;
		} else {
			result = JsonParser.getInstance().fromJson2(json, clazz);
		}
		return result;
	}
	
	/**
	 * 读取JSON字段，解析失败返回false
	 * @param json
	 * @param key
	 * @return
	 */
	static Object getJsonField(String json, String key) {
		Object value;
		try {
			value = new JSONObject(json).get(key);
		} catch (JSONException e) {
			value = false;
		}
		return value;
	}
	
	/**
	 * 发送信息
	 * @param context
	 * @param params
	 * @param actionType
	 * @param id
	 */
	public final void sendRequest(Context context, String params, int actionType, int id) {
		System.out.println("请求" + id + "参数：" + params);
		// The queue is built from the context of the first call and then reused for every later
		// call, whatever context those calls pass.
		if(requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context);
			requestQueue.start();
		}
		
		request = new NoHeaderStringRequest(this, context.getString(R.string.URL)+params, new ResponseListener(id, actionType, context), new RequestErrorListener(this, context, params, actionType, id));
		requestQueue.add(request);
	}
}
