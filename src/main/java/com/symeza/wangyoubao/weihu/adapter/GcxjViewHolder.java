/*
 * Caches the views of one GcxjAdapter row and serves as the click listener for its selection area.
 * bindPosition stores the current row index as a tag on the selection layout. A click reads that
 * tag, inverts the isSelect flag at that index in the adapter's state list and tells the adapter
 * to redraw, which updates the check circle.
 */
package com.symeza.wangyoubao.weihu.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symeza.wangyoubao.R;

import java.util.HashMap;

final class GcxjViewHolder implements View.OnClickListener
{
  final GcxjAdapter adapter;
  TextView idView;
  TextView nameView;
  TextView rruView;
  TextView selectView;
  TextView uploadView;
  TextView roomView;
  RelativeLayout selectLayout;

  public GcxjViewHolder(GcxjAdapter adapter, View view)
  {
    this.adapter = adapter;
    this.selectView = ((TextView)view.findViewById(R.id.adapter_rw_select));
    this.idView = ((TextView)view.findViewById(R.id.adapter_rw_enb));
    this.nameView = ((TextView)view.findViewById(R.id.adapter_rw_name));
    this.rruView = ((TextView)view.findViewById(R.id.adapter_rw_rru));
    this.uploadView = ((TextView)view.findViewById(R.id.adapter_rw_isUploda));
    this.roomView = ((TextView)view.findViewById(R.id.adapter_rw_hasRoom));
    this.selectLayout = ((RelativeLayout)view.findViewById(R.id.adapter_layout_select));
  }

  public final void bindPosition(int position)
  {
    // The index is kept on the view rather than in a field, so onClick always acts on the row this
    // recycled view was last bound to.
    this.selectLayout.setTag(R.id.idState, Integer.valueOf(position));
    this.selectLayout.setOnClickListener(this);
  }

  // Toggles the selection state of the clicked row
  @Override
  public final void onClick(View view)
  {
    int key = R.id.idState;
    int position = ((Integer)view.getTag(key)).intValue();
    HashMap<String, Object> state = this.adapter.states.get(position);
    Boolean selected = (Boolean)state.get("isSelect");
    this.adapter.states.get(position).put("isSelect", Boolean.valueOf(!selected.booleanValue()));
    this.adapter.notifyDataSetChanged();
  }
}
