/*
 * Keeps the image and label views of one MainTopAdapter row.
 */
package com.symeza.wangyoubao.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MainTopHolder {
    final MainTopAdapter adapter;
    ImageView icon;
    TextView label;

    MainTopHolder(MainTopAdapter manager) {
        adapter = manager;
    }
}
