package com.symeza.wangyoubao.gis.activity;

final class LocalDbTask extends Thread
{
    final AWLocalDBList list;

    LocalDbTask(AWLocalDBList localDbList)
    {
        list = localDbList;
    }

    /**
     * Runs AWLocalDBList.loadDbFiles on this separate thread, not on the caller's thread.
     */
    @Override
    public final void run()
    {
        list.loadDbFiles();
    }
}
