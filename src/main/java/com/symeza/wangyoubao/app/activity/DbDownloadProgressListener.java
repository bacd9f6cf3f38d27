/*
 * Forwards FTP download progress for the database archive to EventBus as NETWORK events that carry
 * the status code and the progress value. For status 8 it first deletes the reported file.
 */
package com.symeza.wangyoubao.app.activity;

import com.android.zwq.ftp.FTP.DownLoadProgressListener;
import com.symeza.wangyoubao.app.enums.ModeEnum;
import com.symeza.wangyoubao.app.enums.MyEvents;

import de.greenrobot.event.EventBus;

import java.io.File;

final class DbDownloadProgressListener implements DownLoadProgressListener {

    final DbDownloadThread downloadThread;

    DbDownloadProgressListener(DbDownloadThread downloadThread) {
        this.downloadThread = downloadThread;
    }

    @Override
    public final void onDownLoadProgress(int currentStatus, long progress,
            File file) {
        try {
            // status 8: the downloaded file is removed
            if (currentStatus == 8 && file != null && file.exists()) {
                file.delete();
            }
            // This 10 ms pause runs on the calling thread before every post, which slows how fast
            // progress events reach subscribers. An interrupt only cuts the pause short, and the
            // event is still posted.
            Thread.sleep(10L);
        } catch (InterruptedException e) {
        }
        EventBus.getDefault().post(
                new MyEvents(ModeEnum.NETWORK, currentStatus, Long
                        .valueOf(progress)));
    }
}
