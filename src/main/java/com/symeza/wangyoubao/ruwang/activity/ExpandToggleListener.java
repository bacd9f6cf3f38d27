/*
 * Expands or collapses one section of the detail screen when its header is clicked. The section
 * content must be the parent's second child. The parent must also contain an R.id.indicator arrow
 * and an R.id.small_title text.
 */
package com.symeza.wangyoubao.ruwang.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeza.wangyoubao.R;

final class ExpandToggleListener implements View.OnClickListener {
  final DetailMessageHandler handler;
  
  ExpandToggleListener(final DetailMessageHandler target)
  {
    handler = target;
  }
  
  @Override
  public final void onClick(final View v) {
    final ViewGroup item = (ViewGroup)v.getParent();
    // The clicked view's parent is the section. Index 1 assumes the header is child 0 and the
    // content is child 1.
    View smallContent = item.getChildAt(1);
    View smallArrow = item.findViewById(R.id.indicator);
    String smallTitle = ((TextView)item.findViewById(R.id.small_title)).getText().toString();
    // 折叠 -> 展开
    if (smallContent.getVisibility() == 8) {
      // 箭头向下
      if ((smallTitle.equals(handler.activity.getResources().getText(R.string.rru_device)))
          || (smallTitle.equals(handler.activity.getResources().getText(R.string.direction)))
          || (smallTitle.equals(handler.activity.getResources().getText(R.string.downangel)))
          || (smallTitle.equals(handler.activity.getResources().getText(R.string.rru_height)))) {
        smallArrow.setBackgroundResource(R.drawable.arrow_small_down);
      } else {
        smallArrow.setBackgroundResource(R.drawable.arrow_down);
      }
      // 显示
      smallContent.setVisibility(View.VISIBLE);
    } else {
      // 展开 -> 折叠
      if ((smallTitle.equals(handler.activity.getResources().getText(R.string.rru_device)))
          || (smallTitle.equals(handler.activity.getResources().getText(R.string.direction)))
          || (smallTitle.equals(handler.activity.getResources().getText(R.string.downangel)))
          || (smallTitle.equals(handler.activity.getResources().getText(R.string.rru_height)))) {
        smallArrow.setBackgroundResource(R.drawable.arrow_small_right);
      } else {
        smallArrow.setBackgroundResource(R.drawable.arrow_right);
      }
      // 隐藏
      smallContent.setVisibility(View.GONE);
    }
  }
}
