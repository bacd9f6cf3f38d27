/*
 * Static helpers that clean up raw cell readings. They parse integers with a fallback, derive the
 * GSM signal and asu from a device string, split an LTE cell id into base station and cell parts,
 * and replace Integer.MAX_VALUE placeholders in an LTE record with its unset defaults. The cell
 * helpers change the record they are given in place and return that same object.
 */
package com.eric.soft.util.cell;

public final class CellUtil {

    /**
     * Returns defaultValue when str is null or is not a base-10 int, because every exception is
     * swallowed. For example, "42" gives 42 and "4x" gives defaultValue.
     */
    public static int parseIntOrDefault(final String str, final int defaultValue) {
        int output = defaultValue;
        try {
            output = Integer.parseInt(str);
        } catch (final Exception ignore) {
        }
        return output;
    }

    /**
     * Sets both sign and asu, using info to decide which of the two the raw asu field actually
     * holds. info must not be null.
     */
    public static GSMCell adjustGsmSignal(final String info, final GSMCell baseItem) {
        // listed models: asu already holds the signal strength, asu is derived from it
        if (info.contains("HONOR H30") ||
                info.contains("HUAWEI MT2") ||
                info.contains("HUAWEI MT7") ||
                info.contains("HUAWEI P7") ||
                info.contains("HUAWEI D2") ||
                info.contains("HUAWEI U950") ||
                info.contains("H60-")) {
            baseItem.sign = baseItem.asu;
            // Integer division truncates. For example, sign -84 gives (-84 + 113) / 2 = 29 / 2 =
            // 14.
            baseItem.asu = (baseItem.sign + 113) / 2;
        } else if (baseItem.asu >= -20) {
            // Values at or above -20 are taken as asu: asu 14 gives sign 28 - 113 = -85. Lower
            // values are taken as already a signal level and are copied to sign unchanged.
            baseItem.sign = (baseItem.asu << 1) - 113;
        } else baseItem.sign = baseItem.asu;


        return baseItem;
    }

    /**
     * Returns the quotient and remainder of ci divided by 256; for example, 26881 gives {105, 1}.
     * A negative ci yields parts that are zero or negative, since Java division truncates toward
     * zero.
     */
    public static int[] splitEnbCellId(final int ci) {
        int enb, cellid;
        enb = ci / 256;
        cellid = ci % 256;
        return new int[]{enb, cellid};
    }

    /**
     * Maps each Integer.MAX_VALUE placeholder to resetFields codes that restore unset defaults.
     * When ci is present, enb and cellid are derived from it.
     */
    public static LTECell normalizeLteCell(LTECell item) {
        if (item.tac == Integer.MAX_VALUE) {
            item.resetFields(100);
        }
        if (item.asu == Integer.MAX_VALUE) {
            item.resetFields(5);
        }
        // enb and cellid come from ci, so they are cleared along with it.
        if (item.ci == Integer.MAX_VALUE) {
            item.resetFields(101);
            item.resetFields(103);
            item.resetFields(104);
        } else {
            /*enb, cellid*/
            int[] eNB_CellId = CellUtil.splitEnbCellId(item.ci);
            item.enb = eNB_CellId[0];
            item.cellid = eNB_CellId[1];
        }
        if (item.pci == Integer.MAX_VALUE) {
            item.resetFields(102);
        }
        if (item.rsrp == Integer.MAX_VALUE) {
            item.resetFields(105);
        }
        // rsrq and sinr are cleared for any value at or above these thresholds, not only at
        // Integer.MAX_VALUE.
        if (item.rsrq >= 2147483633) {
            item.resetFields(106);
        }
        if (item.sinr >= 214748364) {
            item.resetFields(107);
        }
        return item;
    }

    /**
     * Acts only on the exact model strings listed. It drops brackets and spaces from cellInfo,
     * splits on commas, and reads the fourth and fifth fields as tac and ci; for example, "[a, b,
     * c, 123, 26881]" gives tac 123, ci 26881, enb 105 and cellid 1. A field that fails to parse,
     * or parses as -1, leaves the old value.
     */
    public static LTECell applyCoolpadLteInfo(final String info, final String cellInfo, LTECell item) {
        if (info.contains("Coolpad")) {
            try {
                if (info.equals("Coolpad 8735") ||
                        info.equals("Coolpad 8736") ||
                        info.equals("Coolpad 8702") ||
                        info.equals("Coolpad 8021") ||
                        info.equals("Coolpad 8705") ||
                        info.equals("Coolpad 8720L") ||
                        info.equals("Coolpad 8730L") ||
                        info.equals("Coolpad 8970L")) {
                    String cellInfoStr = cellInfo.replace("[", "").replace("]", "").replace(" ", "");
                    String[] info1 = cellInfoStr.split(",");
                    if (info1.length > 4) {
                        int iTac = parseIntOrDefault(info1[3], -1);
                        int lteCid = parseIntOrDefault(info1[4], -1);
                        if (iTac != -1) {
                            item.tac = iTac;
                        }
                        if (lteCid != -1) {
                            item.ci = lteCid;
                            int[] eNB_CellId = splitEnbCellId(lteCid);
                            item.enb = eNB_CellId[0];
                            item.cellid = eNB_CellId[1];
                        }
                    }
                }
            } catch (Exception e) {
                // A failure such as a null cellInfo is printed, and item comes back unchanged.
                System.out.print(e);
            }
        }
        return item;
    }

}
