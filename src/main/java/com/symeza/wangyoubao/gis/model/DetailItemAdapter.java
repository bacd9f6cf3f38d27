/*
 * Feeds a ListView with one row per map in the list it is given, showing the map's "Title" and
 * "Value" as text and shading alternate rows.
 */
package com.symeza.wangyoubao.gis.model;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symeza.wangyoubao.R;

import java.util.List;
import java.util.Map;

final class DetailItemAdapter extends BaseAdapter {
	final CellDetailPagerAdapter pagerAdapter;
	/**
	 * 组件
	 */
	private List<Map<String, Object>> items = null;
	private Context context=null;//应用上下文
	 
	/**
	 * 构造
	 * @param pagerAdapter
	 * @param context
	 * @param items
	 */
	public DetailItemAdapter(CellDetailPagerAdapter pagerAdapter,Context context,List<Map<String, Object>> items) {
		super();
		this.pagerAdapter=pagerAdapter;
		this.context=context;
		this.items=items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Grows with position, so ids differ for every non-negative position; position 3 gives 9 +
		// 654 = 663.
		return position*position+(position*218);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) 
			convertView = View.inflate(this.context, R.layout.aw_celldetail_item, null);
		
		// The color is set on every call because a recycled convertView keeps the background of
		// whatever row it showed before.
		int colorPos = position % 2;
		if(colorPos==0) convertView.setBackgroundColor(Color.WHITE);
		else convertView.setBackgroundColor(0xffe6f6ff);  //设置颜色--隔行变色
		
		Map<String, Object> item = this.items.get(position);
		
		TextView titletxtTV = (TextView) convertView.findViewById(R.id.titletxt);
		TextView contentTV = (TextView) convertView.findViewById(R.id.content);
		
		// String.valueOf turns a missing key into the text "null" instead of throwing.
		titletxtTV.setText(String.valueOf(item.get("Title")));
		contentTV.setText(String.valueOf(item.get("Value")));
		
		return convertView;
	}
}
