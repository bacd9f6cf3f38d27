/*
 * Backs a list of nearby points of interest. showPois measures each POI's distance from a given
 * point, drops those at zero distance, writes a distance label into the POI's postCode field and
 * refreshes the list. getView then shows the name, the address and that label through a
 * BuildingViewHolder cached on each row view.
 */
package com.symeza.wangyoubao.weihu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.config.MathUtil;

import java.util.ArrayList;
import java.util.List;

public final class BuildingAdapter extends BaseAdapter
{
  private List<PoiInfo> pois = new ArrayList<>();
  private LayoutInflater inflater;

  public BuildingAdapter(LayoutInflater inflater)
  {
    this.inflater = inflater;
  }

  @Override
  public final int getCount()
  {
    int count;
    if (this.pois == null)
      count = 0;
    else
      count = this.pois.size();
    return count;
  }

  @Override
  public final Object getItem(int position)
  {
    return this.pois.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    BuildingViewHolder holder;
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.wq_adapter_building, null);
      holder = new BuildingViewHolder(this, convertView);
      convertView.setTag(holder);
    }
    else
    {
      holder = (BuildingViewHolder)convertView.getTag();
    }
    PoiInfo poiInfo = (PoiInfo)getItem(position);
    holder.nameView.setText(poiInfo.name);
    holder.addressView.setText(poiInfo.address);
    // postCode holds the distance label written by showPois, not a postal code.
    holder.distanceView.setText(poiInfo.postCode);
    return convertView;
  }

  // Keeps only POIs with a positive distance and stores the formatted distance in postCode
  public final void showPois(LatLng latLng, List<PoiInfo> poiList)
  {
    // The list is cleared first, so a null or empty poiList leaves the adapter empty.
    this.pois.clear();
    double distance;
    if ((poiList != null) && (poiList.size() > 0))
      for (int i = 0; i < poiList.size(); i++)
      {
        distance = DistanceUtil.getDistance(latLng, poiList.get(i).location);
        // At 1000 m or more the distance is shown in kilometres: 2345.6 m becomes
        // MathUtil.roundTo(2.3456, 1) followed by "km".
        if (distance >= 1000.0D)
        {
          PoiInfo farPoi = poiList.get(i);
          MathUtil.getInstance();
          String kilometres = String.valueOf(String.valueOf(MathUtil.roundTo(distance / 1000.0D, 1)));
          // The label overwrites postCode on the caller's own PoiInfo objects, because the same
          // instances are added to the list.
          farPoi.postCode = (kilometres + "km");
          this.pois.add(poiList.get(i));
        }
        else if (distance > 0.0D)
        {
          PoiInfo nearPoi = poiList.get(i);
          // Below 1000 m the distance is cast to int, which truncates it to whole metres, so 456.9
          // becomes "456m".
          String metres = String.valueOf(String.valueOf((int)distance));
          nearPoi.postCode = (metres + "m");
          this.pois.add(poiList.get(i));
        }
      }
    notifyDataSetChanged();
  }
}
