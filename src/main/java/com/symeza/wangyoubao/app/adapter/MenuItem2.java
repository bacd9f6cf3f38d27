/*
 * Pairs an icon resource id with a text label for one entry in MainListAdapter.
 */
package com.symeza.wangyoubao.app.adapter;

/**
 * 主页列表菜单项
 */
public final class MenuItem2 {
    private int iconRes;
    private String text;

    /**
     * Leaves iconRes at 0 and text at null.
     */
    public MenuItem2() {
        super();
    }

    public MenuItem2(int iconRes, String text) {
        this.iconRes = iconRes;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getIconRes() {
        return iconRes;
    }
}
