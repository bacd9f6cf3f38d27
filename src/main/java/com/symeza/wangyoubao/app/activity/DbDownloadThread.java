/*
 * Background thread that downloads the database archive /dbzip/1.zip over FTP into the app's
 * database directory and reports through EventBus NETWORK events. Progress comes through
 * DbDownloadProgressListener, -1 is posted when the download throws, and -2 after disconnect.
 * run() and disconnect() both use the same FTP client, created along with the thread.
 */
package com.symeza.wangyoubao.app.activity;

import com.android.zwq.ftp.FTP;
import com.symeza.wangyoubao.app.config.StoragePaths;
import com.symeza.wangyoubao.app.enums.ModeEnum;
import com.symeza.wangyoubao.app.enums.MyEvents;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * 加载FTP线程
 */
final class DbDownloadThread extends Thread {

    final DownDbActivity activity;

    private FTP ftp = new FTP();

    public DbDownloadThread(DownDbActivity activity) {
        this.activity = activity;
    }

    public final void disconnect() {
        if (ftp == null) {
            return;
        }
        try {
            ftp.closeConnect();
        } catch (IOException e) {
            System.out.println("错误:" + e.getMessage());
        } finally {
            // Because it is posted in finally, subscribers get -2 whether or not closing threw.
            EventBus.getDefault().post(new MyEvents(ModeEnum.NETWORK, -2));
        }
    }

    @Override
    public final void run() {
        try {
            // The local directory is root path + db dir + "/". For example, root "/sdcard/app" and
            // dir "/db" give "/sdcard/app/db/", and the file is saved there as 1.zip.
            ftp.downloadSingleFile("/dbzip/1.zip",
                new StringBuilder(StoragePaths.getInstance().getRootPath() + "")
                    .append(StoragePaths.getInstance().getDbDir() + "/").toString(), "1.zip",
                new DbDownloadProgressListener(this));
        } catch (Exception e) {
            // Any exception, not only IOException, produces a single -1 event, after which the
            // thread ends.
            EventBus.getDefault().post(new MyEvents(ModeEnum.NETWORK, -1));
        }
    }
}
