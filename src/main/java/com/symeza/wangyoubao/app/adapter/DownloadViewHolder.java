/*
 * Looks up the views of one download row by id once, in the constructor, and keeps them in fields
 * together with the owning DownloadExpandableAdapter.
 */
package com.symeza.wangyoubao.app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.probutton.CircularProgressButton;

/**
 * DownloadExpandableAdapter ViewHolder
 */

final class DownloadViewHolder {
    final DownloadExpandableAdapter manager;
    CircularProgressButton downButton;
    TextView cityText;
    TextView sizeText;
    TextView downYesText;
    RelativeLayout frontLayout;

    DownloadViewHolder(DownloadExpandableAdapter manager, View v) {
        super();
        this.manager = manager;
        downButton = (CircularProgressButton) v.findViewById(R.id.adapter_db_btn_down);
        cityText = (TextView) v.findViewById(R.id.adapter_db_city);
        sizeText = (TextView) v.findViewById(R.id.adapter_db_size);
        downYesText = (TextView) v.findViewById(R.id.adapter_db_tv_downYes);
        // Each findViewById result is cast, so the inflated view must hold views of these exact
        // types under these ids, or a ClassCastException is thrown here.
        frontLayout = (RelativeLayout) v.findViewById(R.id.front);
    }
}
