/*
 * Base AsyncTask for requests: doInBackground calls runTask, which subclasses override, and
 * onPostExecute passes its Boolean result to onFinished on the UI thread. A LoadingDialog is shown
 * before the work only when tip is non-null and is dismissed in onFinished. Calling
 * publishProgress with one of the int codes shows the matching toast; for MSG_CUSTOM the subclass
 * sets errorMessage first.
 */
package com.symeza.wangyoubao.app.task;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.util.MyToast;
import com.symeza.wangyoubao.dialog.LoadingDialog;

/**
 * @des 异步请求任务Base
 */
public class RequestTask extends AsyncTask<Object, Object, Object> {

	public Context				context;
	private LoadingDialog		progressDialog;
	public String				errorMessage;
	/**
	 * Only checked for null to decide whether to show the dialog; the text is not passed to
	 * LoadingDialog.
	 */
	private String				tip;																			// 进度描述

	public final int			ERROR_SERVER	= 0;
	public final int			ERROR_FORMAT	= 1;
	public final int			ERROR_REQUEST	= 2;
	public final int			ERROR_NO_DATA	= 3;

	public final int			MSG_CUSTOM		= 101;

	public RequestTask(Context context, String tip) {
		this.context = context;
		this.tip = tip;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		// values[0] must be an Integer; codes not listed show nothing.
		switch ((Integer) values[0]) {
		case ERROR_SERVER:
			showToast("服务器连接异常，请检查网络是否通畅");
			break;
		case ERROR_FORMAT:
			showToast("读取数据格式错误，请联系管理员");
			break;
		case ERROR_REQUEST:
			showToast("请求数据错误");
			break;
		case ERROR_NO_DATA:
			showToast("没有数据");
			break;
		case MSG_CUSTOM:
			showToast(errorMessage);
			break;
		}
	}

	private void showToast(String msg) {
		MyToast.getInstance(context).showCommon(msg);
	}

	protected Boolean runTask(Object... params) {
		// The default result is null, so onFinished may receive null.
		return null;
	}

	// 任务完成回调
	protected void onFinished(Boolean result) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onPostExecute(result);
	}

	@Override // 后台执行体
	protected Object doInBackground(Object... params) {
		return runTask(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onFinished((Boolean) result);
	}

	@Override
	protected void onPreExecute() {
		// 创建进度条
		if (tip != null) {
			progressDialog = new LoadingDialog(context);
			progressDialog.show();
		}
		super.onPreExecute();
	}

}
