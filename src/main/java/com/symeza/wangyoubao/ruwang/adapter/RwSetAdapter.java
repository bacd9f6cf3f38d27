/*
 * Lists station numbers held in a map keyed by row position, showing each with a 1-based order
 * number. fillRange fills the map with consecutive numbers and setValue replaces one entry; both
 * refresh the list.
 */
package com.symeza.wangyoubao.ruwang.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.symeza.wangyoubao.R;

import java.util.HashMap;

/**
 * 基站Adapter类
 */
public final class RwSetAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	@SuppressLint("UseSparseArrays") private HashMap<Integer, String> values = new HashMap<Integer, String>();

	public RwSetAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	/**
	 * Returns the live map, so changes made through it do not notify the list.
	 */
	public HashMap<Integer, String> getValues() {
		return values;
	}

	/**
	 * Clears the map, then stores count values starting at beginRange. For example, fillRange(100,
	 * 3) maps 0 to "100", 1 to "101" and 2 to "102". A count of zero or less leaves the list
	 * empty.
	 */
	public void fillRange(int beginRange, int count) {
		values.clear();

		for (int i = 0; i < count; i++) {
			values.put(i, String.valueOf(beginRange + i));
		}
		notifyDataSetChanged();
	}

	public void setValue(String data, int position) {
		values.put(position, data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The count is the map size while getItem looks up by key, so rows match values only while
		// the keys run from 0 with no gaps.
		return (values == null) ? 0 : values.size();
	}

	@Override
	public Object getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RwSetViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wq_adapter_rwset, null);
			holder = new RwSetViewHolder(this,convertView);
			convertView.setTag(holder);
		} else {
			holder = (RwSetViewHolder) convertView.getTag();
		}

		/**
		 * 设置内容
		 */
		holder.positionText.setText(String.valueOf(position + 1));
		holder.idText.setText((String) getItem(position));
		return convertView;
	}
}
