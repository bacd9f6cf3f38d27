/*
 * Holds a page index and a total count for PieCharsActivity through plain getters and setters.
 * Both start at 0, and no range between them is enforced.
 */
package com.symeza.wangyoubao.gis.activity;

final class PageInfo {
    private int index;
    private int total;
    final PieCharsActivity activity;

    PageInfo(PieCharsActivity piecharsactivity) {
       
        activity = piecharsactivity;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int i) {
        index = i;
    }

    public final int getTotal() {
        return total;
    }

    public final void setTotal(int i) {
        total = i;
    }
}
