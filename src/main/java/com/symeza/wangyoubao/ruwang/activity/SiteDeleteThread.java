/*
 * Deletes a site's check records off the UI thread, then reloads the list.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.widget.AdapterView;

import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.ruwang.model.StationCheckedForm;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.Map;

/**
 * 基站站址删除线程
 * 
 */
final class SiteDeleteThread extends Thread {
	final RWSiteListActivity activity;
	private final AdapterView.AdapterContextMenuInfo info;

	SiteDeleteThread(RWSiteListActivity activity,
			AdapterView.AdapterContextMenuInfo menuInfo) {
		this.activity = activity;
		this.info = menuInfo;
	}

	@Override
	public void run() {
		// The context-menu position indexes activity.items, so that list must still match the rows
		// the menu was opened on.
		Map<String, Object> item = activity.items
				.get(info.position);
		LiteOrm db = LiteOrm.newInstance(activity.getBaseContext(),
				AppConfig.DB_NAME);
		String enbId = String.valueOf(item.get("enbId"));
		// Removes every StationCheckedForm row whose enbId equals the item's enbId.
		db.delete(StationCheckedForm.class, WhereBuilder.create()
				.where("enbId=?", new String[] { String.valueOf(enbId) }));
		db.close();
		// loadSites runs on this background thread after the database is closed.
		RWSiteListActivity.loadSites(activity);
	}
}
