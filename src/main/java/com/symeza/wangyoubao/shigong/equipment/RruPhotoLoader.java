/*
 * Checks on a background thread whether each RRU in the owning fragment's rruList has a photo, and
 * reports each result to that fragment's handler with the list index in arg1. It sends what 2 when
 * the FileFinder lookup returns an empty string, and what 1 with the found path in obj otherwise.
 * It clears photoLoading once the loop ends.
 */
package com.symeza.wangyoubao.shigong.equipment;

import android.os.Message;

import com.symeza.wangyoubao.app.config.StoragePaths;
import com.symeza.wangyoubao.shigong.bean.SfRRU;
import com.symeza.wangyoubao.util.FileFinder;

/**
 * 使用子线程检查对应工程下是否有rru拍照图片
 * */
final class RruPhotoLoader extends Thread {

    private final RruFragment owner;

    RruPhotoLoader(RruFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.rruList != null) {
            for (int i = 0; i < owner.rruList.size(); i++) {
                StoragePaths.init();
                String rootDir = "" + StoragePaths.getRootDir();
                StoragePaths.init();
                // The folder is root + base dir + "/<project name>/rru/<rruId>/", and files are
                // matched by the prefix "<rruId>-".
                String path = rootDir + StoragePaths.getBaseDir() + "/"
                        + owner.sfgcInfo.getName() + "/rru/" + owner.rruList.get(i).getRruId()
                        + "/";
                String temp = FileFinder.getInstance().findLatestFile(
                        path, "" + owner.rruList.get(i).getRruId() + "-");
                Message message = owner.handler.obtainMessage();
                message.arg1 = i;
                if (temp.isEmpty()) {
                    message.what = 2;
                    message.arg1 = i;
                    owner.handler.sendMessage(message);
                } else {
                    message.what = 1;
                    message.obj = temp;
                    owner.handler.sendMessage(message);
                }
            }
        }
        owner.photoLoading = false;
    }
}
