/*
 * Shows a list of GcxjInfo site records with an optional selection mode. setData replaces the
 * records and builds a parallel list of state maps, one per record at the same index, holding the
 * upload label, its colour and a selected flag. getView reads both lists by position, and
 * GcxjViewHolder flips the selected flag when a row is clicked. getSelectedItems walks the state
 * list to collect the chosen records.
 */
package com.symeza.wangyoubao.weihu.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.bean.GcxjInfo;

import java.util.ArrayList;
import java.util.HashMap;

public final class GcxjAdapter extends BaseAdapter
{
  private LayoutInflater inflater;
  private ArrayList<GcxjInfo> infos;
  private boolean selectable;
  private Resources resources;
  /**
   * Package-visible so GcxjViewHolder can toggle entries. Its size and order must match infos, and
   * only setData keeps the two in step.
   */
  ArrayList<HashMap<String, Object>> states;
  private Context context;

  public GcxjAdapter(Context context, LayoutInflater inflater)
  {
    this.context = context;
    this.inflater = inflater;
    this.states = new ArrayList<>();
    this.resources = this.context.getResources();
  }

  @Override
  public final int getCount()
  {
    int count;
    if (this.infos == null)
      count = 0;
    else
      count = this.infos.size();
    return count;
  }

  @Override
  public final Object getItem(int position)
  {
    return this.infos.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  // Returns the selected items, or null when nothing is selected
  public final ArrayList<GcxjInfo> getSelectedItems()
  {
    if (this.states != null)
    {
      ArrayList<GcxjInfo> selected = new ArrayList<>();
      for (int i = 0; i < this.states.size(); i++)
      {
        // Entry i of states describes entry i of infos.
        if (((Boolean)this.states.get(i).get("isSelect")).booleanValue())
          selected.add(this.infos.get(i));
      }
      // An empty selection is returned as null, so callers must check for null rather than for an
      // empty list.
      return selected.size() <= 0 ? null : selected;
    }
    return null;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    GcxjViewHolder holder;
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.wq_adatper_rw, null);
      holder = new GcxjViewHolder(this, convertView);
      convertView.setTag(holder);
    }
    else
    {
      holder = (GcxjViewHolder)convertView.getTag();
    }
    // setData must already have built a state entry for this position.
    HashMap<String, Object> state = this.states.get(position);
    GcxjInfo gcxjInfo = (GcxjInfo)getItem(position);
    holder.idView.setText(String.valueOf(gcxjInfo.getEnbId()));
    holder.nameView.setText(gcxjInfo.getName());
    holder.rruView.setText(gcxjInfo.getNetWork());
    holder.uploadView.setTextColor(((Integer)state.get("colorUpload")).intValue());
    // The position is rebound on every call because a recycled row view would otherwise keep the
    // index of the row it showed before.
    holder.bindPosition(position);
    // Outside selection mode the selection circle, room marker and upload label are hidden, though
    // the upload colour above is still applied.
    if (this.selectable)
    {
      holder.selectView.setVisibility(View.VISIBLE);
      holder.selectView.setBackgroundResource(((Boolean)state.get("isSelect")).booleanValue() ? R.drawable.green_circle_check : R.drawable.circle_uncheck);
      holder.uploadView.setText((String)state.get("strUpload"));
      holder.roomView.setVisibility(View.VISIBLE);
      holder.uploadView.setVisibility(View.VISIBLE);
    }
    else
    {
      holder.selectView.setVisibility(View.GONE);
      holder.roomView.setVisibility(View.GONE);
      holder.uploadView.setVisibility(View.GONE);
    }
    return convertView;
  }

  public final void setData(ArrayList<GcxjInfo> infoList, boolean selectable)
  {
    this.infos = infoList;
    this.selectable = selectable;
    // The states are cleared even when infoList is null, so no entries from an earlier list
    // remain.
    this.states.clear();
    if ((this.infos != null) && (this.infos.size() > 0))
      for (int i = 0; i < this.infos.size(); i++)
      {
        HashMap<String, Object> state = new HashMap<>();
        GcxjInfo gcxjInfo = this.infos.get(i);
        // Upload value 0 gives "not uploaded" in red, 1 gives "modified" in yellow, and any other
        // value gives "uploaded" in green.
        if (gcxjInfo.getUpload() == 0)
        {
          state.put("strUpload", "未上传");
          state.put("colorUpload", Integer.valueOf(this.resources.getColor(R.color.red)));
        }
        else if (gcxjInfo.getUpload() == 1)
        {
          state.put("strUpload", "有修改");
          state.put("colorUpload", Integer.valueOf(this.resources.getColor(R.color.yellow)));
        }
        else
        {
          state.put("strUpload", "已上传");
          state.put("colorUpload", Integer.valueOf(this.resources.getColor(R.color.title_green)));
        }
        // Every setData call resets all selections to unselected.
        state.put("isSelect", Boolean.valueOf(false));
        this.states.add(state);
      }
    notifyDataSetChanged();
  }
}
