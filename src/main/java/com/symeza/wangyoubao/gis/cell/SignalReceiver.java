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

/**
 * Turns a networkType broadcast into a Signal and passes it to the listener with code 0.
 */
public final class SignalReceiver extends  BroadcastReceiver{
    private LTECell lteCell=null;
    private GSMCell gsmCell=null;
    private TDCell tdCell=null;
    private Signal signal;
    private ResultListener listener = null;

    public SignalReceiver(ResultListener listener){
        this.listener = listener;
    }
    @Override
    public final void onReceive(Context context, Intent intent) {
        try{
            // Missing or zero type is ignored. Types 1 and 2 read LTE and GSM cells, 3 reads GSM
            // only, and 4 reads TD.
            int type = intent.getIntExtra("networkType", 0);
            if(type > 0){
                // "00" stands in when no login id is stored.
                String account = "00";
                if (!(SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getLoginIdKey(), "")).isEmpty()){
                    account = SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getLoginIdKey(), "");
                }
                signal = new Signal(context, account);
                lteCell = null; gsmCell = null; tdCell = null;
                signal.c(SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getLatGpsKey(), ""));
                signal.b(SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getLonGpsKey(), ""));
                signal.d(SharedPreHandler.getShared(context).getStringShared(PrefKeys.getInstance().getTypeGpsKey(), ""));

                if(type == 1){
                    lteCell = (LTECell)intent.getSerializableExtra("LTECell");
                    gsmCell = (GSMCell)intent.getSerializableExtra("GSMCell");
                    if(lteCell != null){
                        //小区标识为负时放弃本次结果
                        if(lteCell.enb * 256 + lteCell.cellid < 0){
                            return;
                        }
                        // Adds to an existing label with "、" between entries.
                        signal.e(signal.f().isEmpty() ? "LTE" : signal.f() + "、LTE");
                        signal.i(String.valueOf(lteCell.enb * 256 + lteCell.cellid));
                        signal.f(String.valueOf(lteCell.pci));
                        signal.j(String.valueOf(lteCell.rsrp));
                        signal.k(String.valueOf(lteCell.rsrq));
                        signal.g(String.valueOf(lteCell.sinr));
                        signal.h(String.valueOf(lteCell.tac));
                        signal.l(String.valueOf(lteCell.enb));
                        // Type 1 stores ci here; type 2 stores cellid.
                        signal.m(String.valueOf(lteCell.ci));
                    }
                    if(gsmCell != null){
                        signal.e(signal.f().isEmpty() ? "GSM" : signal.f() + "、GSM");
                        signal.o(String.valueOf(gsmCell.cid));
                        signal.n(String.valueOf(gsmCell.lac));
                        signal.p(String.valueOf(gsmCell.sign));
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
                        signal.e(signal.f().isEmpty() ? "LTE" : signal.f() + "、LTE");
                        signal.i(String.valueOf(lteCell.enb * 256 + lteCell.cellid));
                        signal.f(String.valueOf(lteCell.pci));
                        signal.j(String.valueOf(lteCell.rsrp));
                        signal.k(String.valueOf(lteCell.rsrq));
                        signal.g(String.valueOf(lteCell.sinr));
                        signal.h(String.valueOf(lteCell.tac));
                        signal.l(String.valueOf(lteCell.enb));
                        signal.m(String.valueOf(lteCell.cellid));
                    }
                    if(gsmCell != null){
                        signal.e(signal.f().isEmpty() ? "GSM" : signal.f() + "、GSM");
                        signal.o(String.valueOf(gsmCell.cid));
                        signal.n(String.valueOf(gsmCell.lac));
                        signal.p(String.valueOf(gsmCell.sign));
                    }
                }
                else if(type == 3){
                    gsmCell = (GSMCell)intent.getSerializableExtra("GSMCell");
                    if(gsmCell != null){
                        signal.e("GSM");
                        signal.o(String.valueOf(gsmCell.cid));
                        signal.n(String.valueOf(gsmCell.lac));
                        signal.p(String.valueOf(gsmCell.sign));
                    }
                }
                else if(type == 4){
                    tdCell = (TDCell)intent.getSerializableExtra("TDCell");
                    if(tdCell != null){
                        signal.e("TD");
                        signal.r(String.valueOf(tdCell.ci));
                        signal.q(String.valueOf(tdCell.lac));
                        signal.s(String.valueOf(tdCell.sign));
                    }
                }
                // The cell fields are cleared for each broadcast, so only a cell read from this
                // broadcast passes this check.
                if(lteCell != null || gsmCell != null || tdCell != null){
                    if(listener != null){
                        listener.onListener(0, signal, true);
                    }
                }
            }
        }catch(Exception e){
            // Any exception, including a wrong extra type in the casts, is only printed, and the
            // listener is not called.
            System.out.println("错误:" + e.getMessage());
        }
    }
}
