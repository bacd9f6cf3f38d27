/*
 * Turns one incoming Signal into a colored dot on the map. It picks the network from the signal's
 * type (0 LTE, 1 TD, 2 GSM) and looks up the serving cell only when its id differs from
 * pendingTitle. It then reads the level as an integer, maps it to a color through ColorCache and
 * calls drawSignalDot. signalIdle is set to true on every exit.
 */
package com.symeza.wangyoubao.gis.activity;

import com.symeza.wangyoubao.app.bean.ColorInfo;
import com.symeza.wangyoubao.app.bean.Signal;
import com.symeza.wangyoubao.app.config.ColorCache;
import com.symeza.wangyoubao.gis.cell.DatabaseHelper;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
// 信号刷新task
final class SignalRefreshTask implements Runnable {
    final AW_GISMapActivity activity;
    private final Signal signal;

    SignalRefreshTask(AW_GISMapActivity aw_gismapactivity, Signal signal2) {
       
        activity = aw_gismapactivity;
        signal = signal2;
    }

    @Override
    public final void run() {
        try {
        	int network = 0;
            // Reset on each run, so cursor is non-null only when this run queried a changed cell
            // id.
            activity.cursor = null;
            //LTE
            int value = 0;
            // Checks LTE first, then TD, then GSM. Any other signal.getNetType() value returns at once.
            if(signal.getNetType().contains("LTE")) {
                // An empty level ends the task without drawing, and the finally block still sets
                // signalIdle.
                if(signal.getRsrp().isEmpty())
                    return;
                signal.setNetType("LTE");
                // Because the query runs only on a changed id, a run of signals from the same cell
                // queries nothing.
                if(!activity.pendingTitle.equals(signal.getLteEnb())) {
                	activity.pendingTitle = signal.getLteEnb();
                	activity.cursor = DatabaseHelper.getInstance(activity, "gis_display.db").rawQuery((new StringBuilder("select * from lte_cell where CI like '%")).append(activity.pendingTitle).append("%'").toString());
                }
                value = Integer.parseInt(signal.getRsrp());
            }
            //TD
            else if(signal.getNetType().contains("TD")) {
            	network = 1;
                if(signal.getTdLevel().isEmpty())
                    return;
                signal.setNetType("TD");
                if(!activity.pendingTitle.equals(signal.getTdCi())) {
                	activity.pendingTitle = signal.getTdCi();
                	activity.cursor = DatabaseHelper.getInstance(activity, "gis_display.db").rawQuery((new StringBuilder("select * from tds_cell where CI like '%")).append(activity.pendingTitle).append("%'").toString());
                }
                value = Integer.parseInt(signal.getTdLevel());
            }
            //GSM
            else {
            	if(!signal.getNetType().contains("GSM"))
                    return;
            	network = 2;
                if(signal.getGsmLevel().isEmpty())
                    return;
                signal.setNetType("GSM");
                if(!activity.pendingTitle.equals(signal.getGsmCi())) {
                	activity.pendingTitle = signal.getGsmCi();
                	activity.cursor = DatabaseHelper.getInstance(activity, "gis_display.db").rawQuery((new StringBuilder("select * from gsm_cell where CI like '%")).append(activity.pendingTitle).append("%'").toString());
                }
                value = Integer.parseInt(signal.getGsmLevel());
            }
            // retryCount holds the last level seen. The same level again, such as -95 twice,
            // redraws with the color already in layerType and skips the cache lookup.
            if(value == activity.retryCount) {
            	activity.drawSignalDot(activity.layerType, network, signal);
                return;
            }
            activity.retryCount= value;
            ArrayList<ColorInfo> colorInfo = ColorCache.getInstance().getColors(network, value);
            // Only the first matching color is used. If the cache has none for this level,
            // layerType stays as it was and nothing is drawn, though retryCount is already
            // updated.
            if(colorInfo != null && colorInfo.size() > 0) {
            	activity.layerType = colorInfo.get(0).getColorValue();
                activity.drawSignalDot(activity.layerType, network, signal);
            }
        } catch(Exception _ex) {
        	// A non-numeric level makes parseInt throw and lands here, ending the run without a
        	// dot.
        	activity.signalIdle = true;
        } finally {
        	activity.signalIdle = true;
        }
    }
}
