/*
 * Holds the four text views of one inflated row, looked up once by id, so SfgcListAdapter can fill
 * them directly instead of searching the row each time.
 */
package com.symeza.wangyoubao.shigong.adapter;

import android.view.View;
import android.widget.TextView;

import com.symeza.wangyoubao.R;

final class ViewHolder {

	final SfgcListAdapter adapter;
	TextView nameText;
	TextView rruText;
	TextView hlqText;
	TextView ybgcText;

	public ViewHolder(SfgcListAdapter adapter, View view) {
		this.adapter = adapter;
		this.nameText = (TextView) view.findViewById(R.id.adapter_sf_name);
		this.rruText = (TextView) view.findViewById(R.id.adapter_sf_rru);
		this.hlqText = (TextView) view.findViewById(R.id.adapter_sf_hlq);
		this.ybgcText = (TextView) view.findViewById(R.id.adapter_sf_ybgc);
	}
	
}
