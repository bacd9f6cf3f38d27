/*
 * Accepts entries that are not directories and whose names end in ".csv"; the match is
 * case-sensitive, so "data.CSV" is left out.
 */
package com.symeza.wangyoubao.gis.activity;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The csv-file filter.
 */
final class CsvFileFilter implements FilenameFilter
{
    final AW_BrowserActivity activity;
    CsvFileFilter(AW_BrowserActivity _a) {
        this.activity = _a;
    }

    public boolean accept(File path, String name) {
        return !new File(path.getAbsolutePath() + File.separator + name).isDirectory() && name.endsWith(".csv");
    }
}
