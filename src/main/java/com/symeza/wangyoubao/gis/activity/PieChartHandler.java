/*
 * Redraws the charts of PieCharsActivity on each message. A what of 0 builds threshold pie charts
 * from signalsByType entries 0 and 1 into rsrpLayout and sinrLayout, with max, min and average
 * captions. Any other what builds a single network-share pie into rsrpLayout from the LTE, TD and
 * GSM ratios. When the needed data is missing, it shows a no-data toast and leaves both layouts
 * empty.
 */
package com.symeza.wangyoubao.gis.activity;

import android.os.Handler;
import android.os.Message;

import com.symeza.wangyoubao.gis.model.PieChartView;

import java.util.HashMap;

@SuppressWarnings("unchecked")
final class PieChartHandler implements Handler.Callback {
    final PieCharsActivity activity;

    PieChartHandler(PieCharsActivity piecharsactivity) {
       
        activity = piecharsactivity;
    }

    @Override
    public final boolean handleMessage(Message message) {
        PieChartView piechartview;
        PieChartView piechartview1;
        HashMap hashmap;
        HashMap hashmap1;
        // Hides the progress and clears both layouts first, so each message redraws from scratch.
        activity.hideProgress();
        activity.rsrpLayout.removeAllViews();
        activity.sinrLayout.removeAllViews();
        if(message.what == 0) {
            // The toast appears only when the map is null or both entries are absent. With one
            // entry present, only that chart is drawn.
            if(activity.signalsByType == null || activity.signalsByType.get(0) == null && activity.signalsByType.get(1) == null) {
                activity.showCenterToast("暂无指标数据!");
                activity.hideProgress();
                return true;
            }
            hashmap = (HashMap)activity.signalsByType.get(0);
            if(hashmap != null) {
                piechartview1 = new PieChartView(activity);
                activity.rsrpLayout.addView(piechartview1);
                hashmap.get(0);
                // The title depends on networkType: 0 gives RSRP, 1 gives PCC and any other value
                // gives PXL. For 0, the second chart uses SINR in place of RSRP.
                piechartview1.setData(PieCharsActivity.getThresholdPieData(hashmap), activity.networkType != 0 ? activity.networkType != 1 ? "PXL指标" : "PCC指标" : "RSRP指标", new String[] {
                    (new StringBuilder("最高：")).append(activity.maxLte).append("dBm").toString(),
                    (new StringBuilder("最低：")).append(activity.minLte).append("dBm").toString(),
                    (new StringBuilder("平均：")).append(activity.avgLte).append("dBm").toString()
                });
            }
            hashmap1 = (HashMap)activity.signalsByType.get(1);
            if(hashmap1 != null) {
                piechartview = new PieChartView(activity);
                activity.sinrLayout.addView(piechartview);
                piechartview.setData(PieCharsActivity.getThresholdPieData(hashmap1), activity.networkType != 0 ? activity.networkType != 1 ? "PXL指标" : "PCC指标" : "SINR指标", new String[] {
                    (new StringBuilder("最高：")).append(activity.maxOther).append("dBm").toString(),
                    (new StringBuilder("最低：")).append(activity.minOther).append("dBm").toString(),
                    (new StringBuilder("平均：")).append(activity.avgOther).append("dBm").toString()
                });
            }
        } else
        if(!(activity.lteRatio > 0.0D || activity.tdRatio > 0.0D || activity.gsmRatio > 0.0D))
        {
            // Reached only when all three ratios are 0 or below, so one positive ratio is enough
            // to draw the pie.
            activity.showCenterToast("暂无指标数据!");
            activity.hideProgress();
            return true;
        } else
        {
            piechartview = new PieChartView(activity);
            activity.rsrpLayout.addView(piechartview);
            // Captions are the raw double values with a percent sign, so lteRatio 62.5 gives
            // "LTE：62.5%".
            piechartview.setData(PieCharsActivity.getNetworkPieData(activity), "占用比", new String[] {
                (new StringBuilder("LTE：")).append(activity.lteRatio).append("%").toString(), (new StringBuilder(" TD：")).append(activity.tdRatio).append("%").toString(), (new StringBuilder("GSM：")).append(activity.gsmRatio).append("%").toString()
            });
        }
        // Returning true marks the message handled, so the Handler's own handleMessage is not
        // called.
        return true;
    }
}
