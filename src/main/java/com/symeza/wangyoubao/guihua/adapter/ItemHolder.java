/*
 * Holds a row's label and input box so reused rows skip the lookups.
 */
package com.symeza.wangyoubao.guihua.adapter;

import android.widget.EditText;
import android.widget.TextView;

/**
 * 单元格的布局类
 */
final class ItemHolder {
    public TextView label;
    public EditText input;
}
