/*
 * Runs AW_DataImportActivity.loadData for the given activity on a separate thread, off the UI
 * thread.
 */
package com.symeza.wangyoubao.gis.activity;

/**
 * 线程载入数据信息.
 *
 */
final class DataImportLoadThread extends Thread
{
    final AW_DataImportActivity activity;

    /** Constructor---------- */
    DataImportLoadThread(AW_DataImportActivity a) {
        this.activity = a;
    }
    @Override
    public void run(){
        AW_DataImportActivity.loadData(this.activity);
    }
}
