/*
 * Forwards each FTP download progress callback of a DownloadTask to its adapter's handler, as a
 * message built from the task's Bundle with state and progress added.
 */
package com.symeza.wangyoubao.app.adapter;

import android.os.Bundle;
import android.os.Message;

import com.android.zwq.ftp.FTP;

import java.io.File;

final class DownloadProgressListener implements FTP.DownLoadProgressListener {
    final DownloadTask task;

    DownloadProgressListener(DownloadTask task) {
        this.task = task;
    }
    @Override
    public final void onDownLoadProgress(int status, long process, File file) {
        try {
            // When the status is 8 and the local file exists, the file is deleted, and the message
            // below is still sent with that status.
            if (status == 8 && file != null && file.exists())
                // 状态为8时删除本地文件
                file.delete();
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Ignore
        }

        Message msg = task.manager.handler.obtainMessage();
        task.bundle.putInt("state", status);
        task.bundle.putLong("downProcess", process);
        // The task's Bundle is rewritten on every callback, so each message gets its own copy;
        // without it, queued messages would show later values.
        msg.setData(new Bundle(task.bundle));
        task.manager.handler.sendMessage(msg);
    }
}
