/*
 * Base activity for screens that talk to the server. sendPostRequest and sendGetRequest build a
 * Volley request on the R.string.URL prefix, cancel any request in flight and can show a loading
 * dialog. The listeners answer by posting MyEvents on the default EventBus, which this activity
 * joins in onResume and leaves in onPause, and by hiding the dialog. parseResponse turns a reply
 * whose "rs" flag is true into an object.
 */
package com.symeza.wangyoubao.app.activity;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.dialog.LoadingDialog;
import com.symeza.wangyoubao.util.JsonParser;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkActivity extends BaseActivity {
	private StringRequest currentRequest;

	/**
	 * Returns the value under key. It returns Boolean.FALSE when data is not valid JSON or lacks
	 * the key, so a missing "rs" reads as false.
	 */
	private static Object getJsonValue(String data, String key) {
		try {
			JSONObject datas = new JSONObject(data);
			return datas.get(key);
		} catch (JSONException e) {
		}
		return false;
	}

	public static String urlEncode(String value) {
		try {
			// An empty string comes back unchanged. On an encoding failure the input is returned
			// unencoded.
			value = value.isEmpty() ? "" : URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			System.err.println("错误：" + e.getMessage());
		}
		return value;
	}

	public final void startActivityWithExtras(Class<?> target, Bundle bundle) {
		Intent intent = new Intent(this, target);
		if (bundle != null)
			intent.putExtras(bundle);
		startActivityForResult(intent, 101);
	}

	private void cancelRequests() {
		hideProgress();
		if (currentRequest != null && !currentRequest.isCanceled())
			currentRequest.cancel();
		try {
			requestQueue.cancelAll("tag");
		} catch (Exception e) {
		}
	}

	public final void startActivityMaybeFinish(Class<?> target, boolean finish) {
		startActivity(new Intent(this, target));
		if (finish)
			finish();
	}

	public final <T> T parseResponse(String data, Class<T> clazz) {
		System.out.println("返回：" + data);
		// "rs" must hold a boolean; any other type fails this cast.
		if ((Boolean) getJsonValue(data, "rs")) {
			return JsonParser.getInstance().fromJson2(data, clazz);
		}
		// a missing "msg" comes back as Boolean.FALSE
		Object msg = getJsonValue(data, "msg");
		if (msg instanceof String)
			showCenterToast((String) msg);
		return null;
	}

	/**
	 * Shared by every NetworkActivity instance and created lazily from the application context on
	 * the first request.
	 */
	private static RequestQueue requestQueue;
	String jsonBody;

	public final void sendPostRequest(String info, String url, String json, int mode) {
		if(requestQueue == null){
			requestQueue = Volley.newRequestQueue(getApplicationContext());
			requestQueue.start();
		}
		// Each activity keeps only one live request: the previous one is cancelled and the dialog
		// hidden before the new one is queued.
		cancelRequests();
		System.out.println("请求数据..............");
		currentRequest = new DatasPostRequest(this,
				getString(R.string.URL) + url,
				new PostSuccessListener(this, mode), 
				new PostErrorListener(this, mode), json);
		// Sets a 90000 ms timeout, one retry and a backoff multiplier of 1.0.
		currentRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 1, 1.0f));
		requestQueue.add(currentRequest);
		// An empty info string sends the request without showing the dialog.
		if (!info.isEmpty()) {
			showProgress();
		}
	}

	public final void sendGetRequest(String info, String url, int mode) {
		if(requestQueue == null){
			requestQueue = Volley.newRequestQueue(getApplicationContext());
			requestQueue.start();
		}
		System.out.println("请求数据..............");
		cancelRequests();
		currentRequest = new MsgGetRequest(this,
				getString(R.string.URL) + url, 
				new GetSuccessListener(this, mode), 
				new GetErrorListener(this, mode));
		requestQueue.add(currentRequest);
		if (!info.isEmpty()) {
			showProgress();
		}
	}

	public LoadingDialog progressDialog;

	public final void showProgress() {
		if (progressDialog == null)
			progressDialog = new LoadingDialog(this);
		progressDialog.show();
	}

	public final void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@Override
	protected void onDestroy() {
		try {
			if(requestQueue!=null)
				cancelRequests();
		} catch (Exception e) {
		}
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		try {
			// Only screens other than LoadingActivity unregister here, so a LoadingActivity stays
			// subscribed after it pauses.
			if(getClass().getName().indexOf("LoadingActivity")==-1)
				EventBus.getDefault().unregister(this);
		} catch (Exception e) {
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		try {
			EventBus.getDefault().register(this);
		} catch (Exception e) {
		}
		super.onResume();
	}
}
