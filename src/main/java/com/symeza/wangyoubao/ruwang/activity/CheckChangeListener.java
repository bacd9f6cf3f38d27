/*
 * Starts a background save whenever a check item's box is toggled. The box's tag must hold that
 * item's data map, which the adapter puts there when it binds the row.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.widget.CompoundButton;

import java.util.Map;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
  final CheckItemAdapter adapter;
  
  CheckChangeListener(final CheckItemAdapter target)
  {
    adapter = target;
  }
  
  @Override
  public final void onCheckedChanged(final CompoundButton compoundButton,
      final boolean checked) {
    // The tag is null or not a map only when the row was never bound; such toggles are ignored.
    // Each toggle starts its own save thread, so quick repeated taps run several saves.
    if (compoundButton.getTag() != null) {
      Map<?, ?> map = (Map<?, ?>) compoundButton.getTag();
      if (map != null) {
        new CheckedSaveThread(this, map, checked).start();
      }
    }
  }
}
