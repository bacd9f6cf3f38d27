/*
 * Opens RWEditDetailActivity for the check item whose photo button was tapped. Every extra comes
 * from the item map the adapter put in the button's tag.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.content.Intent;
import android.view.View;

import com.symeza.wangyoubao.ruwang.model.RRUInfo;

import java.util.List;
import java.util.Map;

final class OpenDetailListener implements View.OnClickListener {
  final CheckItemAdapter adapter;
  
  OpenDetailListener(final CheckItemAdapter target)
  {
    adapter = target;
  }

  @Override
  public final void onClick(final View v) {
    Map<?, ?> map = (Map<?, ?>) v.getTag();
    if (map != null) {
      List<?> rrus = (List<?>)map.get("RRUInfos");
      // Only the RRU ids are sent, as an int array. The map must hold an "RRUInfos" list, because
      // its size sets the array length.
      int[] rruIds = new int [rrus.size()];
      for (int i = 0; i < rrus.size(); i++)
      {
          rruIds[i] = ((RRUInfo)rrus.get(i)).getRruId();
      }
      Intent intent = new Intent(adapter.context,
          RWEditDetailActivity.class);
      intent.putExtra("FocusCheckId", (Integer) map.get("CheckId"));
      intent.putExtra("enbId", (Integer) map.get("enbId"));
      intent.putExtra("enbName", (String) map.get("enbName"));
      // The image name is the enbId followed by threeTag and ".jpg". For example, enbId 123 and
      // threeTag "A" give "123A.jpg".
      intent.putExtra("name", String.valueOf((Integer) map.get("enbId"))
          + (String) map.get("threeTag") + ".jpg");
      // Each "%root%" marker is removed from the stored url. The map must hold a non-null "url"
      // value.
      intent.putExtra("url", ((String) map.get("url")).replaceAll("%root%", ""));
      intent.putExtra("oneTag", (String) map.get("oneTag"));
      intent.putExtra("RRUIds", rruIds);
      intent.putExtra("hasRoom", (Boolean)map.get("hasRoom"));
      intent.putExtra("type", (Integer) map.get("type"));
      // The activity is started from the adapter's context, so the new-task flag is added.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      adapter.activity.startActivity(intent);
    }
  }
}
