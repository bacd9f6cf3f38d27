/*
 * Resolves the app's storage locations from StoragePaths and creates the root, app and extra
 * folders when they are missing.
 */
package com.symeza.wangyoubao.util;

import java.io.File;

import com.symeza.wangyoubao.app.config.StoragePaths;

public final class StorageDirs {

    public File appDir;

    /**
     * 存储目录获取
     */
    public StorageDirs() {
        File file = new File(StoragePaths.getInstance().getRootPath());

        // The condition holds only when the path does not exist, and mkdirs also creates any
        // missing parents of the root.
        if (!file.exists() && !file.isDirectory()) {
            file.mkdirs();
        }

        File systemSdir = new File(StoragePaths.getInstance().getRootPath() + StoragePaths.getInstance().getAppDirName());

        if (!systemSdir.exists() && !systemSdir.isDirectory()) {
            // mkdir creates only the last folder, so it needs the root made above. Its result is
            // not checked.
            systemSdir.mkdir();
        }

        // appDir is assigned even if creating the folder failed.
        this.appDir = systemSdir;

        File dir = new File(StoragePaths.getInstance().getRootPath() + StoragePaths.getInstance().getExtraDirName());

        if (!dir.exists() && !dir.isDirectory()) {
            dir.mkdir();
        }
    }

    /**
     * 返回系统文件
     * @param fileName String
     * @return File
     */
    public static File getAppFile(String fileName) {
        // Root, app directory name and fileName are joined by plain concatenation, so each must
        // carry its own separators.
        return new File(StoragePaths.getInstance().getRootPath() + StoragePaths.getInstance().getAppDirName() + fileName);
    }

    /**
     * 返回系统目录path
     * @return String
     */
    public static String getAppDirPath() {
        return StoragePaths.getInstance().getRootPath() + StoragePaths.getInstance().getAppDirName();
    }
}
