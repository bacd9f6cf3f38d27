/*
 * Shows the inspection check items as an expandable list of groups and their child items. Each
 * group is a map with a "twoTag" header and a "ChildList" of child maps. Each child map supplies
 * its title, description, passed flag and photo flag, and the same map is set as the tag on the
 * row's checkbox and photo button. The two shared listeners read that tag back:
 * CheckChangeListener saves a toggled flag through CheckedSaveThread, and OpenDetailListener opens
 * RWEditDetailActivity for the item.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.symeza.wangyoubao.R;

import java.util.List;
import java.util.Map;

final class CheckItemAdapter extends BaseExpandableListAdapter {
  /**
   * The list is used as passed in and never copied, so changes the caller makes to it show up on
   * the next redraw.
   */
  private List<Map<String, Object>> items = null;
  Context context = null;
  private LayoutInflater inflater = null;
  private CompoundButton.OnCheckedChangeListener checkListener = null;
  private View.OnClickListener clickListener = null;
  
  final RWEditActivity activity;
  /**
   * Both listeners are built once here and shared by every child row; each row tells them apart
   * only by its tag.
   */
  public CheckItemAdapter(final RWEditActivity target, Context context,
      List<?> infos)
  {
    activity = target;
    this.context = context;
    items = (List<Map<String, Object>>)infos;
    inflater = LayoutInflater.from(context);
    this.checkListener = new CheckChangeListener(this);
    this.clickListener = new OpenDetailListener(this);
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    // Every group map must hold a "ChildList" list, or this cast fails.
    return ((List<?>)items.get(groupPosition).get("ChildList")).get(childPosition);
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    // Worked example: group 2, child 0 gives 4 + 173 + 0 = 177.
    return groupPosition * groupPosition + 173 + childPosition * 163;
  }

  @Override
  public View getChildView(int groupPosition, int childPosition,
      boolean isLastChild, View convertView, ViewGroup parent) {
    ImageButton photoButton = null;
    CheckBox checkBox = null;
    TextView contentText = null;
    TextView titleText = null;
    
    View view = null;
    if (convertView == null) {
      view = inflater.inflate(R.layout.rw_list_child, parent, false);
    } else {
      view = convertView;
    }
    Map<?, ?> map = (Map<?, ?>)getChild(groupPosition, childPosition);
    // Both values are unboxed straight from the map, so every child map must hold a non-null
    // "isPhoto" Integer and a non-null "isPassed" Boolean.
    int isPhoto = (Integer)map.get("isPhoto");
    boolean isPassed = (Boolean)map.get("isPassed");
    // 照片按钮
    photoButton = (ImageButton)view.findViewById(R.id.camera_btn);
    // Any non-zero isPhoto shows the button and gives it the item map; zero hides it and clears
    // both its tag and its listener so a reused row does not keep the old item.
    if (isPhoto == 0) {
      photoButton.setVisibility(View.INVISIBLE);
      photoButton.setTag(null);
      photoButton.setOnClickListener(null);
    } else {
      photoButton.setVisibility(View.VISIBLE);
      photoButton.setTag((Map<?, ?>)map);
      photoButton.setOnClickListener(clickListener);
    }
    // 勾选框,
    checkBox = (CheckBox)view.findViewById(R.id.check_box);
    // The listener is removed before setChecked. On a reused row, the old listener would otherwise
    // fire and save the new item's state as a user toggle.
    checkBox.setOnCheckedChangeListener(null);
    checkBox.setChecked(isPassed);
    checkBox.setTag(map);
    checkBox.setOnCheckedChangeListener(checkListener);
    // 标签和内容
    titleText = (TextView)view.findViewById(R.id.title_text);
    contentText = (TextView)view.findViewById(R.id.content_text);
    titleText.setText(String.valueOf(map.get("threeTag")));
    contentText.setText(String.valueOf(map.get("description")));

    return view;
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    return ((List<?>)items.get(groupPosition).get("ChildList")).size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    return items.get(groupPosition);
  }

  @Override
  public int getGroupCount() {
    return items.size();
  }

  @Override
  public long getGroupId(int groupPosition) {
    // Worked example: group 1 gives 1 + 173 + 163 = 337.
    return groupPosition * groupPosition + 173 + groupPosition * 163;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded,
      View convertView, ViewGroup parent) {
    View view = null;
    if (convertView == null) {
      view = inflater.inflate(R.layout.rw_list_group, parent, false);
    } else {
      view = convertView;
    }
    Map<?, ?> map = (Map<?, ?>)getGroup(groupPosition);
    ((TextView)view.findViewById(R.id.header_text)).setText(String
        .valueOf(map.get("twoTag")));

    return view;
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }
}
