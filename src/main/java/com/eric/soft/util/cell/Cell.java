/*
 * Abstract serializable base for cell records, holding network codes, update time, two coordinate
 * pairs that share one default, asu, name and network type.
 */
package com.eric.soft.util.cell;

import java.io.Serializable;

public abstract class Cell implements Serializable {
    private static String NULL_TEXT = "null";
    // 移动国家代码
    public String mcc = NULL_TEXT;
    // 移动网络代码
    public String mnc = NULL_TEXT;
    // 当前cell更新时间
    public long time = 0;
    // 当前cell更新GPS经度
    public double lon = 116.403694;
    // 当前cell更新GPS纬度
    public double lat = 39.915156;
    // 经度
    public double longitude = 116.403694;
    // 纬度
    public double latitude = 39.915156;
    public int asu = 99;
    // 当前基站name
    public String name = "";
    /**
     * -1 means the network type is unset.
     */
    public int networkType = -1;
}
