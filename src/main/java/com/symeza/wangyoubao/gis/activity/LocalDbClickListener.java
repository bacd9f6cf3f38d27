/*
 * Handles two buttons on the local database list screen. The import button opens
 * AW_DataImportActivity. The download button reads stored preferences. If the parsed menu-id map
 * has an entry for key "888888", it opens DownDbActivity. Otherwise, if no login id is stored, it
 * posts a MyEvents(ModeEnum.OTHER, -1) on the default EventBus. Otherwise it shows an
 * access-denied toast. Clicks on any other view id are ignored.
 */
package com.symeza.wangyoubao.gis.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.android.volley.util.MyToast;
import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.activity.DownDbActivity;
import com.symeza.wangyoubao.app.config.ConfigLoader;
import com.symeza.wangyoubao.app.enums.ModeEnum;
import com.symeza.wangyoubao.app.enums.MyEvents;

import de.greenrobot.event.EventBus;

final class LocalDbClickListener implements OnClickListener {
	final AWLocalDBList list;

	LocalDbClickListener(final AWLocalDBList list) {
		this.list=list;
	}

	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
		case R.id.gc_import_btn: //选择数据
			list.startActivity(new Intent(list,AW_DataImportActivity.class));
			break;
		case R.id.gc_down_btn: //下载数据
			// The list screen is itself the Context used for preferences, activity starts and the
			// toast.
			final Context context=list;
			ConfigLoader.getInstance();
			// A missing menu-id preference defaults to "", so parseMap gets an empty string.
			final SharedPreHandler shared=SharedPreHandler.getShared(context);
			PrefKeys.getInstance();
			//有下载权限时打开下载页面
			if (ConfigLoader.parseMap(shared.getStringShared(PrefKeys.getMenuIdKey(), "")).get("888888")!=null) {
				context.startActivity(new Intent(context,DownDbActivity.class));
				// This break ends the whole case, so the login check below is only reached without
				// that permission entry.
				break;
			}
			final SharedPreHandler shared1=SharedPreHandler.getShared(context);
			PrefKeys.getInstance();
			// An absent login id also reads as "" through the default, so it takes this branch.
			if (shared1.getStringShared(PrefKeys.getLoginIdKey(), "").isEmpty()) {
				EventBus.getDefault().post(new MyEvents(ModeEnum.OTHER, -1));
				break;
			}
			// Reached only when a login id is stored but the permission entry is missing.
			MyToast.getInstance(context).showCommon("无权限访问!", 17);
			break;
		}
	}

}
