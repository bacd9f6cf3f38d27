/*
 * Holds one row's order and station number TextViews, found once when the row is inflated, along
 * with the owning adapter.
 */
package com.symeza.wangyoubao.ruwang.adapter;

import android.view.View;
import android.widget.TextView;

import com.symeza.wangyoubao.R;

final class RwSetViewHolder {

	TextView positionText;// 排序
	TextView idText;// 基站号

	final RwSetAdapter outer;

	public RwSetViewHolder(RwSetAdapter outer,View view) {
		this.outer = outer;
		positionText = (TextView) view.findViewById(R.id.adapter_rwset_position);
		idText = (TextView) view.findViewById(R.id.adapter_rwset_id);
	}

}
