/*
 * Handles a server reply for one upload request. The reply is parsed into a BaseRespon, and only
 * when its "rs" flag is true does the action code pick whether to update a local record or
 * broadcast a list refresh. The constructor stores the request id as requestType.
 */
package com.symeza.wangyoubao.app.service;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.symeza.wangyoubao.app.db.DatabaseManager;
import com.symeza.wangyoubao.app.respon.BaseRespon;
import com.symeza.wangyoubao.ruwang.check.StationCheckDb;

final class ResponseListener implements Response.Listener {
	private final int requestType;
	private final int action;
	private final Context context;
	
	ResponseListener(int id, int actionType, Context context) {
		requestType = id;
		action = actionType;
		this.context = context;
	}
	
	@Override
	public final void onResponse(Object response) {
		String str = (String)response;
		BaseRespon baseRespon = (BaseRespon)HttpRequester.parseResponse(str, BaseRespon.class);
		System.out.println(new StringBuilder(String.valueOf(requestType)).append("类型：").append(action).append("...基础信息返回。。。").append(str).toString());
		// A null result means "rs" was false or the reply was not valid JSON.
		if (baseRespon!= null&&baseRespon.isRs()) {
			 switch (action) {
			 // Actions 0 and 7 set the station's upload state to 2 and tell the list, by enbId, to
			 // show that state.
			 case 0:
			 case 7:
					StationCheckDb.updateUploadState(context, requestType, 2);
					Intent updateIntent = new Intent("com.zwq.wyb.list.update");
					updateIntent.putExtra("enbId", requestType);
					updateIntent.putExtra("upload", 2);
					updateIntent.putExtra("type", 100);
					context.sendBroadcast(updateIntent); //发送全量
					break;
				case 1:
				case 6:
					DatabaseManager.getInstance().refreshBitmapInfo(context,requestType);
					break;
				case 5:
				case 10:
					Intent intent = new Intent("com.wyb.gcxj.list.update");
					intent.putExtra("ids", requestType);
					context.sendBroadcast(intent); //发送全量
					break;
				case 3:
				case 8:
					DatabaseManager.getInstance().refreshDwBitmapInfo(context,requestType);	
					break;
				case 4: 
				case 9:
					DatabaseManager.getInstance().refreshXncsBitmap(context,requestType);
					break;
			 // Any other action code, including 2, leaves local data unchanged.
			 default:
				break;
			}
		}
		
	}
}
