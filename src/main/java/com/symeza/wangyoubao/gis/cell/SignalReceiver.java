/*
 * Turns each cell-measurement broadcast into a Signal bean and passes it to a ResultListener. The
 * networkType extra chooses which serialized cell extras are read: 1 and 2 read LTE plus GSM, 3
 * reads GSM only, 4 reads TD only, and 0 or a missing value is ignored. Each Signal also carries
 * the stored login id, falling back to "00", and the last GPS latitude, longitude and type from
 * shared preferences. The listener is called only when the broadcast held at least one cell. Any
 * exception is printed and that broadcast is dropped.
 */
package com.symeza.wangyoubao.gis.cell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.volley.util.SharedPreHandler;
import com.eric.soft.util.cell.GSMCell;
import com.eric.soft.util.cell.LTECell;
import com.eric.soft.util.cell.TDCell;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.bean.Signal;
import com.symeza.wangyoubao.app.listener.ResultListener;

public final class SignalReceiver extends  BroadcastReceiver{
    private LTECell lteCell=null;
    private GSMCell gsmCell=null;
    private TDCell tdCell=null;
    /**
     * Replaced with a new bean on each accepted broadcast.
     */
    private Signal signal;
    private ResultListener listener = null;

    /**
     * The listener may be null; the signal is then built but handed to no one.
     */
    public SignalReceiver(ResultListener listener){
        this.listener = listener;
    }
    @Override
    public final void onReceive(Context context, Intent intent) {
        try{
            // A missing extra reads as 0 and the whole broadcast is skipped.
            int type = intent.getIntExtra("networkType", 0);
            if(type > 0){
                String account = "00";
                if (!(SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getLoginIdKey(), "")).isEmpty()){
                    account = SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getLoginIdKey(), "");
                }
                signal = new Signal(context, account);
                lteCell = null; gsmCell = null; tdCell = null;
                signal.setLat(SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getLatGpsKey(), ""));
                signal.setLon(SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getLonGpsKey(), ""));
                signal.setGpsType(SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getTypeGpsKey(), ""));

                if(type == 1){
                    lteCell = (LTECell)intent.getSerializableExtra("LTECell");
                    gsmCell = (GSMCell)intent.getSerializableExtra("GSMCell");
                    if(lteCell != null){
                        //小区标识为负时放弃本次结果
                        if(lteCell.enb * 256 + lteCell.cellid < 0){
                            return;
                        }
                        // Net types are joined with "、", so starting from an empty value, LTE then
                        // GSM gives "LTE、GSM".
                        signal.setNetType(signal.getNetType().isEmpty() ? "LTE" : signal.getNetType() + "、LTE");
                        signal.setCid(String.valueOf(lteCell.enb * 256 + lteCell.cellid));
                        signal.setPci(String.valueOf(lteCell.pci));
                        signal.setRsrp(String.valueOf(lteCell.rsrp));
                        signal.setRsrq(String.valueOf(lteCell.rsrq));
                        signal.setSinr(String.valueOf(lteCell.sinr));
                        signal.setTac(String.valueOf(lteCell.tac));
                        signal.setEnb(String.valueOf(lteCell.enb));
                        signal.setEnbCid(String.valueOf(lteCell.ci));
                    }
                    if(gsmCell != null){
                        signal.setNetType(signal.getNetType().isEmpty() ? "GSM" : signal.getNetType() + "、GSM");
                        signal.setGsmCid(String.valueOf(gsmCell.cid));
                        signal.setGsmLac(String.valueOf(gsmCell.lac));
                        signal.setGsmSign(String.valueOf(gsmCell.sign));
                    }
                }
                else if(type == 2){
                    lteCell = (LTECell)intent.getSerializableExtra("LTECell");
                    gsmCell = (GSMCell)intent.getSerializableExtra("GSMCell");
                    if(lteCell != null){
                        //小区标识为负时放弃本次结果
                        if(lteCell.enb * 256 + lteCell.cellid < 0){
                            return;
                        }
                        signal.setNetType(signal.getNetType().isEmpty() ? "LTE" : signal.getNetType() + "、LTE");
                        signal.setCid(String.valueOf(lteCell.enb * 256 + lteCell.cellid));
                        signal.setPci(String.valueOf(lteCell.pci));
                        signal.setRsrp(String.valueOf(lteCell.rsrp));
                        signal.setRsrq(String.valueOf(lteCell.rsrq));
                        signal.setSinr(String.valueOf(lteCell.sinr));
                        signal.setTac(String.valueOf(lteCell.tac));
                        signal.setEnb(String.valueOf(lteCell.enb));
                        signal.setEnbCid(String.valueOf(lteCell.cellid));
                    }
                    if(gsmCell != null){
                        signal.setNetType(signal.getNetType().isEmpty() ? "GSM" : signal.getNetType() + "、GSM");
                        signal.setGsmCid(String.valueOf(gsmCell.cid));
                        signal.setGsmLac(String.valueOf(gsmCell.lac));
                        signal.setGsmSign(String.valueOf(gsmCell.sign));
                    }
                }
                else if(type == 3){
                    gsmCell = (GSMCell)intent.getSerializableExtra("GSMCell");
                    if(gsmCell != null){
                        // For this type the net type is set outright rather than appended.
                        signal.setNetType("GSM");
                        signal.setGsmCid(String.valueOf(gsmCell.cid));
                        signal.setGsmLac(String.valueOf(gsmCell.lac));
                        signal.setGsmSign(String.valueOf(gsmCell.sign));
                    }
                }
                else if(type == 4){
                    tdCell = (TDCell)intent.getSerializableExtra("TDCell");
                    if(tdCell != null){
                        // TD values go into their own Signal fields, separate from the GSM ones.
                        signal.setNetType("TD");
                        signal.setTdCid(String.valueOf(tdCell.ci));
                        signal.setTdLac(String.valueOf(tdCell.lac));
                        signal.setTdSign(String.valueOf(tdCell.sign));
                    }
                }
                // The cell fields are cleared for each broadcast, so only a cell read from this
                // broadcast passes this check.
                if(lteCell != null || gsmCell != null || tdCell != null){
                    if(listener != null){
                        // Result code 0 and true are passed with the filled signal.
                        listener.onListener(0, signal, true);
                    }
                }
            }
        }catch(Exception e){
            System.out.println("错误:" + e.getMessage());
        }
    }
}
