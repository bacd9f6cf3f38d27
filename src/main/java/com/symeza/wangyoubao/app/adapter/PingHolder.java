/*
 * Keeps the name, IP and state text views of one PingAdapter row.
 */
package com.symeza.wangyoubao.app.adapter;

import android.view.View;
import android.widget.TextView;

import com.symeza.wangyoubao.R;

final class PingHolder {
    final PingAdapter adapter;
    TextView nameView;
    TextView ipView;
    TextView stateView;

    public PingHolder(PingAdapter adapter, View v) {
        super();
        this.adapter = adapter;
        // These three ids must exist in the inflated row layout, or the setText calls in
        // PingAdapter.getView fail.
        nameView = (TextView) v.findViewById(R.id.adapter_tv_ping_name);
        ipView = (TextView) v.findViewById(R.id.adapter_tv_ping_ip);
        stateView = (TextView) v.findViewById(R.id.adapter_tv_ping_state);
    }
}
