package com.symeza.wangyoubao.gis.activity;

/**
 * 线程更新Cell配置信息.
 *
 */
final class CellPagerLoadThread extends Thread
{
    final AW_CellPagerDetailActivity activity;
    /** Constructor-------- */
    CellPagerLoadThread(AW_CellPagerDetailActivity a){
        this.activity = a;
    }
    @Override
    public void run(){
        // Runs loadCellPages on this background thread rather than the UI thread.
        this.activity.loadCellPages();
    }
}
