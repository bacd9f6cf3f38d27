/*
 * Records which row's input box last got focus by parsing the row index that SystemListAdapter
 * stores as the box's string tag.
 */
package com.symeza.wangyoubao.guihua.adapter;

import android.view.View;

/**
 * 监听输入框是否获得了焦点
 */
final class FocusWatcher implements View.OnFocusChangeListener {

    final SystemListAdapter adapter;

    FocusWatcher(SystemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        //记录输入框的位置
        SystemListAdapter.focusedIndex = Integer.valueOf((String) view.getTag());
    }
}
