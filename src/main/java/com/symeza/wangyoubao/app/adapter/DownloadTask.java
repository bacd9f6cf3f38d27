package com.symeza.wangyoubao.app.adapter;

import android.os.Bundle;
import android.os.Message;

import com.android.zwq.ftp.FTP;

import java.io.IOException;

/**
 * Runs one FTP download of "<name>.zip" and reports each state change to the adapter's handler.
 * Every message carries the bundle with "state" set; progress and cancel messages carry a copy of it.
 */
final class DownloadTask implements Runnable {
    final DownloadExpandableAdapter manager;
    private String name;
    private FTP ftp;
    Bundle bundle;
    private volatile boolean cancelled;

    public DownloadTask(DownloadExpandableAdapter helper, String name, final boolean isGroup,
                        int positionG, int positionC) {
        manager = helper;
        this.name = name;
        ftp = new FTP();
        // Row identity travels in every message so the handler can find the row: positionG,
        // positionC, isGroup and name.
        bundle = new Bundle();
        bundle.putInt("positionG", positionG);
        bundle.putInt("positionC", positionC);
        bundle.putBoolean("isGroup", isGroup);
        bundle.putString("name", name);
    }


    /**
     * ftp is set in the constructor and never cleared, so the -2 message always goes out.
     */
    public final void cancel() {
        if (ftp != null) {
            cancelled = true;
            try {
                ftp.closeConnect();
            } catch (IOException e) {
                System.out.println("错误:" + e.getMessage());
            } finally {
                // This sits in finally, so state -2 is reported even when closing the connection
                // throws.
                Message msg = manager.handler.obtainMessage();
                bundle.putInt("state", -2);
                msg.setData(new Bundle(bundle));
                manager.handler.sendMessage(msg);
            }
        }
    }

    @Override
    public final void run() {
        try {
            // For name "abc" this fetches "/dbzip/abc.zip" and saves it as "abc.zip" in
            // downloadDir.
            ftp.downloadSingleFile("/dbzip/" + name + ".zip", manager.downloadDir, name + ".zip", new DownloadProgressListener(this));
        } catch (Exception e) {
            // Any failure, not just an IOException, is reported as state -1, unless the task was cancelled.
            if (cancelled) {
                return;
            }
            Message msg = manager.handler.obtainMessage();
            bundle.putInt("state", -1);
            msg.setData(bundle);
            manager.handler.sendMessage(msg);
        }
    }
}
