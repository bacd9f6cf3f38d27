/*
 * GSM cell record that adds a location area code, cell id, signal and neighbour BCCH to the base
 * fields, with -1 and 99 as unset markers. reset clears all four GSM fields at once; resetFields
 * clears only the ones chosen by numeric code.
 */
package com.eric.soft.util.cell;

import java.io.Serializable;

// GSM基站实体
public class GSMCell extends Cell implements Serializable {
    /**
     * Restores the same values the field initializers set and leaves the base fields untouched.
     */
    public final void reset() {
        this.lac = -1;
        this.cid = -1;
        this.sign = 99;
        this.bcch = -1;
    }
    // 位置区码
    public int lac = -1;
    // 基站号
    public int cid = -1;
    // GSM信号强度
    public int sign = 99;
    // GSM邻区BCCH
    public int bcch = -1;
    public String NULL="--";
    // 0-9: Cell字段, 200-203: GSM字段
    public final void resetFields(int... fields) {
        // An empty argument list returns at once.
        if (fields.length > 0) {
        } else return;
        for (int i = 0;i < fields.length;i ++) {
            // Codes 0-9 assign a base field to itself and change nothing, asu included. Codes
            // 200-203 clear lac, cid, sign and bcch, in that order. Unknown codes are ignored, and
            // repeated codes do no harm.
            switch (fields[i]) {
                case 0:
                    this.mcc = mcc;
                    break;
                case 1:
                    this.mnc = mnc;
                    break;
                case 2:
                    this.time = time;
                    break;
                case 3:
                    this.lon = lon;
                    break;
                case 4:
                    this.lat = lat;
                    break;
                case 5:
                    this.asu = asu;
                    break;
                case 6:
                    this.longitude = longitude;
                    break;
                case 7:
                    this.latitude = latitude;
                    break;
                case 8:
                    this.name = name;
                    break;
                case 9:
                    this.networkType = networkType;
                    break;
                case 200:
                    this.lac = -1;
                    break;
                case 201:
                    this.cid = -1;
                    break;
                case 202:
                    this.sign = 99;
                    break;
                case 203:
                    this.bcch = -1;
                    break;
            }
        }
    }
}
