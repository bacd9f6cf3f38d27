/*
 * Updates one site row's upload status from a broadcast. For type 100, while the list shows an
 * initial load, it finds the row whose enbId matches, rewrites that row's upload code, label and
 * colour, then refreshes the adapter.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.symeza.wangyoubao.R;

import java.util.Map;

/**
 * 上传状态广播接收
 * 
 */
final class UploadStatusReceiver
		extends BroadcastReceiver {
	final RWSiteListActivity activity;

	UploadStatusReceiver(RWSiteListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing type defaults to 0, which is ignored; only 100 is handled.
		switch (intent.getIntExtra("type", 0)) {
		case 100:
			if (activity.initialLoad) {
				// enbId defaults to 0 when absent, so such a broadcast can match a row stored with
				// enbId 0.
				int enbId = intent.getIntExtra("enbId", 0);
				int upload = intent.getIntExtra("upload", 0);
				if (activity.items != null && activity.items.size() > 0) {
					for (int i = 0; i < activity.items.size(); i++) {
						if (((int) activity.items
								.get(i).get("enbId")) == enbId) {
							activity.items.get(i)
									.put("upload", upload);
							// Codes 0, 1 and 2 map to red "未上传", yellow "有修改" and green "已上传". Any
							// other code is still stored in upload but leaves the label and colour
							// as they were.
							switch (upload) {
							case 0:
								activity.items.get(i)
										.put("strUpload",
												"未上传");
								activity.items.get(i)
										.put("colorUpload",
												context.getResources()
														.getColor(
																R.color.red));
								break;
							case 1:
								activity.items.get(i)
										.put("strUpload",
												"有修改");
								activity.items.get(i)
										.put("colorUpload",
												context.getResources()
														.getColor(
																R.color.yellow));
								break;
							case 2:
								activity.items.get(i)
										.put("strUpload",
												"已上传");
								activity.items.get(i)
										.put("colorUpload",
												context.getResources()
														.getColor(
																R.color.title_green));
								break;
							}
							activity.adapter.setData(
									activity.items,
									activity.initialLoad);
							// Only the first matching row is updated.
							break;
						}
					}
				}
			}
			break;
		}
	}
}
