/*
 * Caches one row's views for RwListAdapter and serves as the click listener for the row's
 * selection area. bindPosition stores the current row index on that area. A tap flips the matching
 * item's isSelect flag and asks the adapter to redraw.
 */
package com.symeza.wangyoubao.ruwang.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symeza.wangyoubao.R;

import java.util.Map;

final class RwViewHolder implements View.OnClickListener {

	/*
	 * 视图
	 */
	TextView selectText;// 选择状态
	TextView enbText;// 基站号
	TextView nameText;// 基站名称
	TextView rruText;// RRU数量
	TextView uploadText;// 上传状态
	TextView roomText;// 机房状态
	RelativeLayout selectLayout;// 切换选中状态

	final RwListAdapter adapter;

	public RwViewHolder(RwListAdapter a,View view) {
		adapter = a;
		
		// 获取视图
		selectText = (TextView) view.findViewById(R.id.adapter_rw_select);
		enbText = (TextView) view.findViewById(R.id.adapter_rw_enb);
		nameText = (TextView) view.findViewById(R.id.adapter_rw_name);
		rruText = (TextView) view.findViewById(R.id.adapter_rw_rru);
		uploadText = (TextView) view.findViewById(R.id.adapter_rw_isUploda);
		roomText = (TextView) view.findViewById(R.id.adapter_rw_hasRoom);
		selectLayout = (RelativeLayout) view
				.findViewById(R.id.adapter_layout_select);
	}

	public void bindPosition(int position) {
		// The keyed tag needs a resource id such as R.id.idState, and it leaves the view's plain
		// tag free.
		selectLayout.setTag(R.id.idState, position);
		selectLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Map<String, Object> item = adapter.items
				.get((Integer) v.getTag(R.id.idState));
		boolean isSelect = (Boolean) item.get("isSelect");
		adapter.items.get((Integer) v.getTag(R.id.idState)).put("isSelect",
				!isSelect);
		// The view is not changed here; the refresh redraws the check circle from the new flag.
		adapter.notifyDataSetChanged();
	}

}
