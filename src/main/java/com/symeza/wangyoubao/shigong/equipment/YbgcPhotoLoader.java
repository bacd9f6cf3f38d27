/*
 * Scans the floor rows of YbgcFragment on a background thread. For each floors entry it looks in
 * root + base dir + "/<project>/ybgc/<building name>/" for a file prefixed "<building name>-". It
 * posts what 1 with the path, or what 2 when the result is empty, with the entry's index in arg1,
 * which addresses the container row showFloors drew for it.
 */
package com.symeza.wangyoubao.shigong.equipment;

import android.os.Message;

import com.symeza.wangyoubao.app.config.StoragePaths;
import com.symeza.wangyoubao.shigong.bean.SfYBGC;
import com.symeza.wangyoubao.util.FileFinder;

final class YbgcPhotoLoader extends Thread{

    private final YbgcFragment owner;

    YbgcPhotoLoader(YbgcFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.floors != null) {
            for (int i = 0; i < owner.floors.size(); i++) {
                StoragePaths.init();
                String rootDir = "" + StoragePaths.getRootDir();
                StoragePaths.init();
                String path = rootDir + StoragePaths.getBaseDir() + "/"
                        + owner.info.getName() + "/ybgc/"
                        + owner.floors.get(i).getName() + "/";
                String temp = FileFinder.getInstance().findLatestFile(
                        path, "" + owner.floors.get(i).getName() + "-");
                System.out.println("路径 。。" + path);
                System.out.println("名称。。" + owner.floors.get(i).getName());
                Message message = owner.handler.obtainMessage();
                // what 2 carries no path; the handler only hides the thumbnail of row arg1.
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
        // Clearing the flag makes later loadPhotos calls do nothing until a caller sets it again.
        owner.photoLoading = false;
    }
}
