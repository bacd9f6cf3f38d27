/*
 * Accepts entries whose names end in ".cif", case-sensitively, so "a.CIF" is rejected; directories
 * are not excluded.
 */
package com.symeza.wangyoubao.gis.activity;

import java.io.File;
import java.io.FileFilter;

/**
 * The cif-file filter.
 */
final class CifFileFilter implements FileFilter {
    final AWLocalDBList list;
    CifFileFilter(AWLocalDBList _list) {
        list = _list;
    }
    public boolean accept(File pathname) {
        return pathname.getName().endsWith(".cif");
    }
}
