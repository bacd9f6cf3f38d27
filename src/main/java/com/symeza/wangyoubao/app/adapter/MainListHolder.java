/*
 * Keeps the icon and text views of one MainListAdapter row so they are found only once.
 */
package com.symeza.wangyoubao.app.adapter;

import android.widget.TextView;

final class MainListHolder {
    final MainListAdapter adapter;
    TextView iconView;
    TextView textView;

    MainListHolder(MainListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
