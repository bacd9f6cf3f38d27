/*
 * Unpacks a downloaded "<name>.zip" in the adapter's download directory on a background thread,
 * then reports to the adapter's handler. The same Bundle given to the constructor is updated with
 * the result state and sent as the message data.
 */
package com.symeza.wangyoubao.app.adapter;

import android.os.Bundle;
import android.os.Message;

import com.symeza.wangyoubao.app.config.ZipExtractor;

import java.io.File;
import java.io.IOException;

final class UnzipTask implements Runnable {
    final DownloadExpandableAdapter manager;
    private Bundle args;

    public UnzipTask(DownloadExpandableAdapter manager, Bundle bundle) {
        this.manager = manager;
        args = bundle;
    }

    @Override
    public final void run() {
        try {
            // 删除已有的cif文件
            File cif = new File(manager.downloadDir + args.getString("name") + ".cif");
            // An older "<name>.cif" is removed first, so the file found after unzipping comes from
            // this archive.
            if (cif.exists()) cif.delete();
            File file = new File(manager.downloadDir + args.getString("name") + ".zip");
            // 解压zip文件
            ZipExtractor.getInstance().unzip(file);
            Message msg = manager.handler.obtainMessage();
            // 101 is sent only after unzip returns without an IOException.
            args.putInt("state", 101);
            msg.setData(args);
            manager.handler.sendMessage(msg);
        } catch (IOException e) {
            // An IOException while unzipping is reported with state -2, the same value
            // DownloadTask.cancel sends.
            System.out.println("错误：" + e.getMessage());
            Message msg = manager.handler.obtainMessage();
            args.putInt("state", -2);
            msg.setData(args);
            manager.handler.sendMessage(msg);
        }
    }
}
