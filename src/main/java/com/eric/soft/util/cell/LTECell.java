/*
 * LTE cell record that adds tracking area, cell id, physical cell id, the derived base station and
 * cell parts, three signal readings, channel number and band, with -1 and 99 as unset markers.
 * reset clears all ten LTE fields. resetFields clears only the fields chosen by code, and
 * CellUtil.normalizeLteCell uses it to wipe placeholder values.
 */
package com.eric.soft.util.cell;

import java.io.Serializable;

// LTE基站实体
public class LTECell extends Cell implements Serializable {
    /**
     * Restores the values the initializers set and leaves the base fields untouched.
     */
    public final void reset() {
        this.tac = -1;
        this.ci = -1;
        this.pci = -1;
        this.enb = -1;
        this.cellid = -1;
        this.rsrp = 99;
        this.rsrq = 99;
        this.sinr = 99;
        this.earfcn = -1;
        this.band = -1;
    }

    // TD-LTE追踪区码
    public int tac = -1;
    // LTE基站号
    public int ci = -1;
    // LTE物理小区识别码
    public int pci = -1;
    // 基站号
    public int enb = -1;
    // LTE小区号
    public int cellid = -1;
    // LTE参考信号接收功率
    public int rsrp = 99;
    // LTE参考信号质量
    public int rsrq = 99;
    // LTE接收的信噪比
    public int sinr = 99;
    // LTE频点号
    public int earfcn = -1;
    // LTE频段号
    public int band = -1;
    public String NULL="--";
    // 0-9: Cell字段, 100-109: LTE字段
    public final void resetFields(int... fields) {
        // Nothing happens for an empty argument list, and unknown codes are skipped.
        if (fields.length > 0) {
        } else return;
        for (int i = 0;i < fields.length;i ++) {
            // Code 5 resets asu to 99, unlike in GSMCell. The other codes below 100 assign a field
            // to itself and change nothing. Codes 100-109 follow field order: tac, ci, pci, enb,
            // cellid, rsrp, rsrq, sinr, earfcn, band.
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
                    this.asu = 99;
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
                case 100:
                    this.tac = -1;
                    break;
                // Clearing ci leaves enb and cellid as they are, so callers pass 103 and 104 as
                // well.
                case 101:
                    this.ci = -1;
                    break;
                case 102:
                    this.pci = -1;
                    break;
                case 103:
                    this.enb = -1;
                    break;
                case 104:
                    this.cellid = -1;
                    break;
                case 105:
                    this.rsrp = 99;
                    break;
                case 106:
                    this.rsrq = 99;
                    break;
                case 107:
                    this.sinr = 99;
                    break;
                case 108:
                    this.earfcn = -1;
                    break;
                case 109:
                    this.band = -1;
                    break;
            }
        }
    }
}
