/*
 * Opens a site from the list: a site that already has rru entries goes to the edit page, and any
 * other site goes to the setup page.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 基站列表项点击事件
 * 
 */
final class SiteItemClickListener implements AdapterView.OnItemClickListener {
	final RWSiteListActivity activity;

	SiteItemClickListener(RWSiteListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		@SuppressWarnings("unchecked")
		Map<String, Object> item = (Map<String, Object>) (parent
				.getAdapter().getItem(position));
		// rru must be a List; a missing or empty list sends the click to RwSetActivity.
		if (item.get("rru") != null
				&& ((List<Map<String, Object>>) item.get("rru"))
						.size() > 0) {
			Intent intent = new Intent(activity, RWEditActivity.class);
			intent.putExtra("name", ((String) item.get("name")));
			// enbId in the item map must be an Integer for this cast.
			intent.putExtra("enbId", ((Integer) item.get("enbId")));
			activity.startActivityForResult(intent, 101);
		} else {
			Intent intent = new Intent(activity, RwSetActivity.class);
			// The same position indexes both the adapter and rwList, so the two must keep the same
			// order and length.
			intent.putExtra("data",
					(Serializable) activity.rwList.get(position));
			intent.putExtra("type", activity.stationType);
			activity.startActivityForResult(intent, 101);
		}
	}
}
