/*
 * Caches a child row's name and phone EditTexts so that recycled rows skip the view lookups.
 */
package com.symeza.wangyoubao.guihua.ui;

import android.widget.EditText;

final class ChildViewHolder {
	public EditText nameEdit;
	public EditText phoneEdit;
}
