/*
 * Caches the three text views of one building row, so BuildingAdapter.getView looks them up once
 * per inflated view instead of on every rebind.
 */
package com.symeza.wangyoubao.weihu.adapter;

import android.view.View;
import android.widget.TextView;

import com.symeza.wangyoubao.R;

final class BuildingViewHolder
{
  final BuildingAdapter adapter;
  TextView distanceView;
  TextView addressView;
  TextView nameView;

  public BuildingViewHolder(BuildingAdapter adapter, View view)
  {
    this.adapter = adapter;
    this.distanceView = ((TextView)view.findViewById(R.id.buiding_adapter_tv_distance));
    this.addressView = ((TextView)view.findViewById(R.id.buiding_adapter_tv_add));
    this.nameView = ((TextView)view.findViewById(R.id.buiding_adapter_tv_name));
  }
}
