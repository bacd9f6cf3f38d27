/*
 * Binds a list of SfgcInfo records to list rows, showing each record's name and the sizes of its
 * RRU, 合路器 and 隐蔽工程 lists. setInfos replaces the backing list and triggers a redraw. getView
 * inflates a row only when no recycled view is passed, keeping its text views in a ViewHolder
 * stored as the view's tag.
 */
package com.symeza.wangyoubao.shigong.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.shigong.bean.SfgcInfo;

import java.util.List;

public final class SfgcListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<SfgcInfo> infos;

	public SfgcListAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public final List<SfgcInfo> getInfos() {
		return infos;
	}

	public final void setInfos(List<SfgcInfo> infos) {
		this.infos = infos;
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null list, as before setInfos is called, gives zero rows, so getView and getItem are
		// not asked for any row.
		return infos == null ? 0 : infos.size();
	}

	@Override
	public final Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(
					R.layout.wq_adaoter_sfwork, null);
			holder = new ViewHolder(this, view);
			// Kept as the tag so a recycled row skips the findViewById lookups on later calls.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// 根据position得到当前数据,并进行显示
		SfgcInfo sf = (SfgcInfo) getItem(position);
		holder.nameText.setText(sf.getName());
		holder.rruText.setText("RRU:" + sf.getRruInfo().size());
		holder.hlqText.setText("合路器:" + sf.getHlqInfo().size());
		holder.ybgcText.setText("隐蔽工程:" + sf.getYbgcInfo().size());
		return view;
	}

}
