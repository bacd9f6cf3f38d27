/*
 * Wraps a changeable string, and toString returns it, empty by default.
 */
package com.symeza.wangyoubao.guihua.adapter;

/**
 * 持有一段文字，toString 返回该文字
 */
public final class TextHolder {
    public String text = "";

    @Override
    public final String toString() {
        return text;
    }

}
