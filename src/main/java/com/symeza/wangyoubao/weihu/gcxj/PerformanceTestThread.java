/*
 * Looks up the latest performance test file for each row of the host fragment and reports each
 * result to the fragment's handler. run reloads the host data first. It then builds one directory
 * path per row and posts one message per row, with arg1 holding the row index; a null item list
 * sends nothing.
 */
package com.symeza.wangyoubao.weihu.gcxj;

import android.os.Message;

import com.symeza.wangyoubao.app.bean.XncsInfo;
import com.symeza.wangyoubao.app.config.StoragePaths;
import com.symeza.wangyoubao.util.FileFinder;

/**
 * 查找各楼层的性能测试文件并通知界面
 */
final class PerformanceTestThread extends Thread {
    final SurveyFragment host;

    PerformanceTestThread(SurveyFragment fragment) {
        host = fragment;
    }

    public final void run() {
        host.initData();
        if (host.items != null) {
            for (int i = 0; i < host.items.size(); i++) {
                String path;
                // superType 0 uses workDir, name and fileDir; any other value puts typeDir between
                // the work directory and the name.
                if (host.info.getSuperType() == 0) {
                    path = StoragePaths.getInstance().getRootPath() + StoragePaths.getInstance().getWorkDir() + "/" +
                            host.info.getName() + StoragePaths.getInstance().getFileDir() + "/";
                } else {
                    path = StoragePaths.getInstance().getRootPath() + StoragePaths.getInstance().getWorkDir()
                            + StoragePaths.getInstance().getTypeDir()
                            + "/" + host.info.getName() + StoragePaths.getInstance().getFileDir() + "/";
                }
                // For example, an enb of 123 and a row id of 3 give the file name "123-3-性能测试".
                String name = host.info.getEnbId() + "-" + host.items.get(i).getId() + "-性能测试";
                String result = FileFinder.findLatestFile(path, name);
                Message msg = host.handler.obtainMessage();
                msg.arg1 = i;
                // what 1 carries the found path in obj, and what 2 means no file was found. A miss
                // is marked by an empty string, so findLatestFile must not return null here.
                if (!result.isEmpty()) {
                    msg.what = 1;
                    msg.obj = result;
                    host.handler.sendMessage(msg);

                } else {
                    msg.what = 2;
                    msg.arg1 = i;
                    host.handler.sendMessage(msg);
                }
            }
        }
    }
}
