/*
 * TD cell record with location area, cell id and signal, using -1 and 99 as unset; reset restores
 * those initial values.
 */
package com.eric.soft.util.cell;

import java.io.Serializable;

// TD基站实体
public class TDCell extends Cell implements Serializable {
    public final void reset() {
        this.lac = -1;
        this.ci = -1;
        this.sign = 99;
    }
    // 位置区码
    public int lac = -1;
    // 基站号
    public int ci = -1;
    // 信号强度
    public int sign = 99;
    public String NULL="--";
}
