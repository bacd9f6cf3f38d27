/*
 * Applies background results to the site list on the handler's thread, choosing the action by
 * message code: replace the whole list, append a page, reset the add panel, or show a dialog with
 * the message object.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.os.Handler;
import android.os.Message;

import com.symeza.wangyoubao.gis.cell.DialogUtil;
import com.symeza.wangyoubao.ruwang.adapter.RwListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 基站列表消息处理回调方法
 * 
 */
final class SiteListMessageHandler implements Handler.Callback {
	final RWSiteListActivity activity;

	SiteListMessageHandler(RWSiteListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Full replace: the adapter is created on first use. arg1 of 0 marks an initial load,
		// which UploadStatusReceiver checks before it updates rows.
		case 179163139:
			List<Map<String, Object>> maps = (List<Map<String, Object>>) msg.obj;
			activity.items.clear();
			activity.items.addAll(maps);
			if (activity.adapter == null) {
				activity.adapter = new RwListAdapter(
						activity.getLayoutInflater());
				activity.listView.setAdapter(activity.adapter);
			}
			activity.initialLoad = msg.arg1 == 0;
			activity.adapter.setData(activity.items,
					activity.initialLoad);
			activity.hideProgress();
			if (maps.size() <= 0) {
				activity.showCenterToast("暂无数据!");
			}
			break;
		// Only a non-empty page grows items and advances pageNum, so an empty page leaves pageNum
		// unchanged.
		case 179163143:
			List<Map<String, Object>> pageMaps = (List<Map<String, Object>>) msg.obj;
			if (pageMaps != null && pageMaps.size() > 0) {
				if (activity.pageNum == 1) {
					if (activity.items == null) {
						activity.items = new ArrayList<Map<String, Object>>();
					} else {
						activity.items.clear();
					}
				}
				for (int i = 0; i < pageMaps.size(); i++) {
					activity.items.add(pageMaps.get(i));
				}
				activity.pageNum++;
				activity.adapter.setData(activity.items, false);
			} else {
				// An empty first page during a keyword search also clears the adapter's data. In
				// every empty case the keyword is reset, and the toast text differs between page 1
				// and later pages.
				if (activity.pageNum == 1
						&& !activity.siteKeyword.isEmpty()) {
					activity.adapter.setData(null, false);
					activity.siteKeyword = "";
					activity.showCenterToast("暂无数据!");
				} else {
					activity.siteKeyword = "";
					activity.showCenterToast((activity.pageNum == 1) ? "暂无数据!"
							: ("已经没有数据了!"));
				}
			}
			break;
		case 179163141:
			RWSiteListActivity.resetAddPanel(activity);
			break;
		case 179163137:
			DialogUtil.showDialog(activity, msg.obj, null);
			break;
		default:
			break;
		}
		// Returning true marks every message as handled, unknown codes included.
		return true;
	}
}
