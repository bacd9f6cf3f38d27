/*
 * Lists ping results for five fixed sites, one PingResult per site, shown with name, display text,
 * speed level and color. loadSites builds the entries; updateResult fills in one entry when its
 * ping completes. resetUnfinished marks entries that never got a result, and averageDelay
 * summarizes the reachable ones. Each change calls notifyDataSetChanged so the list redraws.
 */
package com.symeza.wangyoubao.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.bean.PingResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Ping工具页适配器
 */

public final class PingAdapter extends BaseAdapter {
    private List<PingResult> pings;
    private LayoutInflater inflater;

    /**
     * The entries are built at once, so getCount is five as soon as the adapter exists.
     */
    public PingAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
        pings = new ArrayList<>();
        loadSites();
    }

    /**
     * Clears and rebuilds every entry, dropping earlier latencies and reachability.
     */
    public final void loadSites() {
        pings.clear();

        String[] urls = {"www.carrier.example", "www.baidu.com", "www.taobao.com", "www.qq.com", "www.youku.com"};
        // This string array must have at least as many entries as urls, five, or the loop throws
        // ArrayIndexOutOfBoundsException.
        String[] ips = inflater.getContext().getResources().getStringArray(R.array.PING_IPS);
        String[] sites = {"运营商", "百度", "淘宝", "腾讯", "优酷"};
        for (int i = 0; i < urls.length; i++) {
            PingResult r = new PingResult();
            r.setInitialText(urls[i]);
            r.setRemark(ips[i]);
            r.setAddress(sites[i]);
            // Each entry's display text is refreshed after its fields are set, so its first
            // display reflects the values just set.
            r.refreshDisplay();
            pings.add(r);
        }
        notifyDataSetChanged();
    }

    /**
     * idx follows the order of loadSites, from 0 to 4; any other index throws
     * IndexOutOfBoundsException.
     */
    public final void updateResult(int idx, long time, boolean reachable) {
        PingResult r = pings.get(idx);
        r.setReachable(reachable);
        r.setLatencyMs(time);
        r.refreshDisplay();
        notifyDataSetChanged();
    }

    public final void resetUnfinished() {
        for (int i = 0; i < pings.size(); i++) {
            // Only entries whose latency is still -1L change to -2L; entries that have a result
            // keep their values.
            if (pings.get(i).getLatencyMs() == -1L) {
                pings.get(i).setLatencyMs(-2L);
                pings.get(i).refreshDisplay();
            }
        }
        notifyDataSetChanged();
    }

    public final long averageDelay() {
        long sum = 0;
        int n = 0;
        for (int i = 0; i < pings.size(); i++) {
            if (pings.get(i).isReachable()) {
                n++;
                sum += pings.get(i).getLatencyMs();
            }
        }
        // Integer division over reachable entries only; latencies 40 and 61 give 101 / 2 = 50.
        // With no reachable entry it returns 0, not a division by zero.
        return (n == 0) ? 0 : (sum / n);
    }

    @Override
    public final int getCount() {
        return pings == null ? 0 : pings.size();
    }

    @Override
    public final Object getItem(int position) {
        return pings.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PingHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wq_adapter_ping, null);

            holder = new PingHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (PingHolder) convertView.getTag();
        }

        // 绑定数据到View
        PingResult r = (PingResult) (getItem(position));
        holder.nameView.setText(r.getAddress());
        holder.ipView.setText(r.getDisplayText());
        holder.stateView.setText(r.getSpeedLevel());
        holder.stateView.setTextColor(r.getColor());

        return convertView;
    }
}
