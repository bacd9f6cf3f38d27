/*
 * Adapter over a list of maps, one per row, showing each row's enbId, name and RRU count. When
 * setData passes showCheck as true, rows also show a selection circle, a room label and upload
 * text. Taps on the selection area go to RwViewHolder, which flips the row's isSelect flag and
 * refreshes the list.
 */
package com.symeza.wangyoubao.ruwang.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.symeza.wangyoubao.R;

import java.util.List;
import java.util.Map;

public final class RwListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private boolean showCheck;

	List<Map<String, Object>> items;

	public RwListAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	/**
	 * 绑定数据
	 * 
	 * @param items
	 *            数据
	 * @param showCheck
	 *            是否显示选择状态
	 */
	public void setData(List<Map<String, Object>> items, boolean showCheck) {
		this.items = items;
		this.showCheck = showCheck;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Until setData is first called, items is null and the list shows no rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RwViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wq_adatper_rw, null);

			holder = new RwViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (RwViewHolder) convertView.getTag();
		}

		@SuppressWarnings("unchecked")
		Map<String, Object> item = (Map<String, Object>) getItem(position);
		holder.enbText.setText(String.valueOf(item.get("enbId")));
		holder.nameText.setText((String) item.get("name"));
		holder.rruText.setText("RRU数量:" + item.get("rruNumber"));
		// colorUpload must be an Integer color; it is applied even when the upload text stays
		// hidden.
		holder.uploadText.setTextColor((Integer) item.get("colorUpload"));
		// Binding the position on every call keeps a recycled row's click tied to the row it now
		// shows.
		holder.bindPosition(position);
		if (showCheck) {
			holder.selectText.setVisibility(View.VISIBLE);
			// With showCheck on, isSelect and hasRoom must be non-null Booleans, because they are
			// unboxed.
			holder.selectText
					.setBackgroundResource((Boolean) item.get("isSelect") ? R.drawable.green_circle_check : R.drawable.circle_uncheck);
			holder.roomText.setText((Boolean) item.get("hasRoom") ? "有机房" : "无机房");
			holder.uploadText.setText((String) item.get("strUpload"));
			holder.roomText.setVisibility(View.VISIBLE);
			holder.uploadText.setVisibility(View.VISIBLE);
		} else {
			holder.selectText.setVisibility(View.GONE);
			holder.roomText.setVisibility(View.GONE);
			holder.uploadText.setVisibility(View.GONE);
		}
		return convertView;
	}
}
