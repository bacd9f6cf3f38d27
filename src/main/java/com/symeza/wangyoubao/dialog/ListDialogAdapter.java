/*
 * Adapter over ListDialog.items that shows only the part of each string after its last '/'; for
 * example, "a/b/c.txt" shows "c.txt". Rows are white, padded TextViews built with the dialog's
 * context and reused when recycled.
 */
package com.symeza.wangyoubao.dialog;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class ListDialogAdapter extends BaseAdapter {
	final ListDialog dialog;

	ListDialogAdapter(final ListDialog listDialog) {
        dialog = listDialog;
    }

    @Override
    public int getCount() {
        // Null items count as an empty list.
        return dialog.items == null ? 0 : dialog.items.size();
    }

	@Override public Object getItem(int position) {
		String item = dialog.items.get(position);
		String[] names = item.split("/");
		// A string with no '/' is shown whole.
		return names[names.length - 1];
	}
	@Override public long getItemId(int position) {
		return position;
	}
	@Override public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			textView = new TextView(dialog.context);
			textView.setTextColor(Color.WHITE);
			textView.setPadding(0, 10, 0, 10);
		} else {
			textView = (TextView) convertView;
		}
		textView.setText((String) getItem(position));
		return textView;
	}
}
