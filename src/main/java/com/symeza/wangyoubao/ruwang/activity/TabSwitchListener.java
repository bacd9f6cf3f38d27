/*
 * Switches between the three check-item tabs on the edit screen. It first resets every tab to a
 * transparent background with blue text, then marks the tapped tab and starts that tab's loader
 * thread.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.view.View;
import android.widget.TextView;

import com.symeza.wangyoubao.R;

final class TabSwitchListener implements View.OnClickListener {
  final RWEditActivity activity;
  
  TabSwitchListener(final RWEditActivity target)
  {
    activity = target;
  }

  @Override
  public final void onClick(final View v) {
    // 清除原选中背景
    activity.findViewById(R.id.rw_site_whole_check).setBackgroundColor(
        activity.getResources().getColor(R.color.transparent));
    activity.findViewById(R.id.rw_room_safe_check).setBackgroundColor(
        activity.getResources().getColor(R.color.transparent));
    activity.findViewById(R.id.rw_device_safe_check).setBackgroundColor(
        activity.getResources().getColor(R.color.transparent));
    ((TextView)activity.findViewById(R.id.rw_site_whole_check)).setTextColor(
        activity.getResources().getColor(R.color.blue_178ed2));
    ((TextView)activity.findViewById(R.id.rw_room_safe_check)).setTextColor(
        activity.getResources().getColor(R.color.blue_178ed2));
    ((TextView)activity.findViewById(R.id.rw_device_safe_check)).setTextColor(
        activity.getResources().getColor(R.color.blue_178ed2));
    // 选中项文字设为白色
    ((TextView)v).setTextColor(activity.getResources().getColor(R.color.white));
    // checkType is set before any loader thread starts, so the loader sees the new tab's id
    // whenever it reads the field.
    activity.checkType = v.getId();
    // Each tab gets its own shaped background: left, middle or right. Each starts a different
    // thread class, but all three call the same loadCheckItems. An id that matches no tab changes
    // only the colors and checkType.
    switch (v.getId()) {
      case R.id.rw_site_whole_check:
        v.setBackgroundResource(R.drawable.bluestroke_shape_bg_left);
        new SiteWholeLoadThread(this).start();
        break;
      case R.id.rw_room_safe_check:
        v.setBackgroundResource(R.drawable.bluestroke_shape_bg_middle);
        new RoomSafeLoadThread(this).start();
        break;
      case R.id.rw_device_safe_check:
        v.setBackgroundResource(R.drawable.bluestroke_shape_bg_right);
        new DeviceSafeLoadThread(this).start();
        break;
      default:
        break;
    }
  }
}
