/*
 * Accepts only names that resolve to directories, checking the entry formed from the listed
 * directory's absolute path and the name.
 */
package com.symeza.wangyoubao.gis.activity;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The directory filter.
 */
final class DirectoryFilter implements FilenameFilter
{
    final AW_BrowserActivity activity;

    DirectoryFilter(AW_BrowserActivity _a) {
        this.activity = _a;
    }

    public boolean accept(File path, String name) {
        return new File(path.getAbsolutePath() + File.separator + name).isDirectory();
    }
}
