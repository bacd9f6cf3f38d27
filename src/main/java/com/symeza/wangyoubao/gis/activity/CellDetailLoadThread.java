/*
 * Runs the activity's loadCellDetail on a separate thread, off the UI thread.
 */
package com.symeza.wangyoubao.gis.activity;

/**
 * 线程更新Cell详情信息.
 *
 */
final class CellDetailLoadThread extends Thread
{
    final AW_CellDetailActivity activity;

    /** Constructor----------- */
    CellDetailLoadThread(AW_CellDetailActivity a) {
        this.activity = a;
    }

    @Override
    public void run(){
        this.activity.loadCellDetail();
    }
}
