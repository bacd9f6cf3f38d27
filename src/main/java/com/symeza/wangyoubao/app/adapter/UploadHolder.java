/*
 * Keeps the name and progress text views and the action button of one UploadAdapter row.
 */
package com.symeza.wangyoubao.app.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.symeza.wangyoubao.R;

final class UploadHolder {
    final UploadAdapter adapter;
    TextView nameView;
    TextView progressView;
    Button actionButton;

    public UploadHolder(UploadAdapter adapter, View v) {
        super();
        this.adapter = adapter;
        nameView = (TextView) v.findViewById(R.id.adapter_upload_tv_name);
        progressView = (TextView) v.findViewById(R.id.adapter_upload_tv_progress);
        // Must be a Button, and UploadAdapter puts its id tags and click listener on it.
        actionButton = (Button) v.findViewById(R.id.adapter_upload_btn);
    }
}
