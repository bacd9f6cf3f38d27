/*
 * Copies each edit into the focused row's map under that row's key, so typed values survive row
 * recycling. It relies on FocusWatcher having set focusedIndex first.
 */
package com.symeza.wangyoubao.guihua.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.HashMap;

/**
 * 输入框的文本编辑监听事件
 */
final class InputWatcher implements TextWatcher {

    final SystemListAdapter adapter;

    InputWatcher(SystemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        //保存获得焦点的输入框中的内容
        ((HashMap<String, String>) adapter.items.get(SystemListAdapter.focusedIndex))
                .put(adapter.keys[SystemListAdapter.focusedIndex], charSequence.toString());
        //打印所有行已输入的内容
        for (int i = 0; i < adapter.items.size(); i++) {
            // Logs every row's current value to standard output after each keystroke.
            System.out.println("内容 " + adapter.items.get(i).get(adapter.keys[i]));
        }
    }
}
