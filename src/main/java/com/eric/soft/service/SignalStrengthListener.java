/*
 * Classifies the connection into a cellType code on each signal-strength change and fills the
 * matching cell object of the shared ServiceCellInfo. While the static screenOn flag is set, it
 * treats the link as LTE (type 2) and reads rsrp, rsrq and sinr from reflected getters or from
 * model-specific positions in the space-separated text of the SignalStrength. In that token path
 * it may switch to type 1 when a GSM signal token is present. Otherwise it picks GSM (3), EVDO
 * (5), UMTS (4) or none (0) from ServiceCellInfo's network checks. Each non-null reading ends by
 * handing data to CellInfoListener or by calling updateCellInfo directly.
 */
package com.eric.soft.service;

import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import com.eric.soft.util.cell.CellUtil;
import com.eric.soft.util.cell.LTECell;

/**
 * Listener for signal strength change.
 */
final class SignalStrengthListener extends PhoneStateListener {

    private ServiceCellInfo serviceCellInfo;

    SignalStrengthListener(final ServiceCellInfo serviceCellInfo) {
        super();
        this.serviceCellInfo = serviceCellInfo;
    }

    /**
     * A null SignalStrength skips all processing, including any update; only the superclass call
     * runs.
     */
    @Override
    public final void onSignalStrengthsChanged(final SignalStrength ss) {
        if (ss != null) {
            final String signalStr = ss.toString();
            // sa holds the same tokens as signalParts below and is read only by the UMTS branch.
            final String[] sa = signalStr.split(" ");


            if (ServiceCellInfo.screenOn) {
                // Type 2 is set unconditionally here; only the GSM token check further down can
                // change it, to 1.
                serviceCellInfo.cellType = 2;
                // When an "LTE:" section is present, or the getters exist and the string is not in
                // the old token layout ("SignalStrength: 99 0 ..."), only the reflected getters are
                // used and no tokens are parsed. A failing getter resets just the one field it feeds.
                if (signalStr.contains("LTE:") || (serviceCellInfo.rsrpMethod != null && !signalStr.startsWith("SignalStrength: "))) {
                    if (serviceCellInfo.rsrpMethod != null) {
                        try {
                            serviceCellInfo.lteCell.rsrp = (int) serviceCellInfo.rsrpMethod
                                    .invoke(ss);
                        } catch (Exception e) {
                            serviceCellInfo.lteCell
                                    .resetFields(105);
                        }
                    }
                    if (serviceCellInfo.rsrqMethod != null) {
                        try {
                            serviceCellInfo.lteCell.rsrq = (int) serviceCellInfo.rsrqMethod
                                    .invoke(ss);
                        } catch (Exception e) {
                            serviceCellInfo.lteCell
                                    .resetFields(106);
                        }
                    }
                    if (serviceCellInfo.rssnrMethod != null) {
                        try {
                            // Below Android 12 RSSNR is in tenths of a dB and divided by 10
                            // (integer division, so 125 becomes 12); from Android 12 it is in dB.
                            serviceCellInfo.lteCell.sinr = (int) serviceCellInfo.rssnrMethod
                                    .invoke(ss) / (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? 10 : 1);
                        } catch (Exception e) {
                            serviceCellInfo.lteCell
                                    .resetFields(107);
                        }
                    }
                } else {
                    final String[] signalParts = signalStr.split(" ");
                    // With eleven or fewer tokens, no LTE values are parsed and only the GSM step
                    // below runs.
                    if (signalParts.length > 11) {
                        // LTE values at positions 11 to 13
                        if ((signalStr.contains("gw|") || (serviceCellInfo.model.contains("HUAWEI") && !serviceCellInfo.model.contains("G716")) ||
                                serviceCellInfo.model.contains("G620")) && signalParts.length > 13) {
                            // This layout is chosen for strings containing "gw|", for HUAWEI
                            // models other than G716, and for G620, and it needs more than
                            // thirteen tokens. Token 1 is taken as asu. sinr is divided by ten
                            // unless the string contains "gw|", so 125 becomes 12. Any token that
                            // fails to parse becomes 99.
                            serviceCellInfo.lteCell.asu = CellUtil.parseIntOrDefault(signalParts[1],
                                    99);
                            serviceCellInfo.lteCell.rsrp = CellUtil.parseIntOrDefault(signalParts[11],
                                    99);
                            serviceCellInfo.lteCell.rsrq = CellUtil.parseIntOrDefault(signalParts[12],
                                    99);
                            serviceCellInfo.lteCell.sinr = CellUtil.parseIntOrDefault(signalParts[13],
                                    99);
                            if (!signalStr.contains("gw|")) {
                                serviceCellInfo.lteCell.sinr = serviceCellInfo.lteCell.sinr / 10;
                            }
                        } else if (serviceCellInfo.model.contains("D5833")) {
                            // D5833 reads one position earlier; sinr is optional, and a 99 from a
                            // missing or unparsable token is kept rather than divided.
                            serviceCellInfo.lteCell.rsrp = CellUtil.parseIntOrDefault(signalParts[10],
                                    99);
                            serviceCellInfo.lteCell.rsrq = CellUtil.parseIntOrDefault(signalParts[11],
                                    99);
                            serviceCellInfo.lteCell.sinr = signalParts.length > 12 ? CellUtil.parseIntOrDefault(signalParts[12],
                                    99) : 99;
                            serviceCellInfo.lteCell.sinr = serviceCellInfo.lteCell.sinr == 99 ?
                                    serviceCellInfo.lteCell.sinr :
                                    (serviceCellInfo.lteCell.sinr / 10);
                        } else {
                            // The default layout uses tokens 9 to 11; sinr is divided by ten
                            // except for the 99 default, so 137 becomes 13.
                            serviceCellInfo.lteCell.rsrp = CellUtil.parseIntOrDefault(signalParts[9],
                                    99);
                            serviceCellInfo.lteCell.rsrq = CellUtil.parseIntOrDefault(signalParts[10],
                                    99);
                            serviceCellInfo.lteCell.sinr = CellUtil.parseIntOrDefault(signalParts[11],
                                    99);
                            serviceCellInfo.lteCell.sinr = serviceCellInfo.lteCell.sinr == 99 ?
                                    serviceCellInfo.lteCell.sinr :
                                    (serviceCellInfo.lteCell.sinr / 10);

                            // An rsrq of -1 from token 10 is taken as the sign that this string
                            // uses the later layout, so all four values are read again.
                            if (serviceCellInfo.lteCell.rsrq == -1 && signalParts.length > 13) {
                                // LTE values sit at positions 11 to 13 here as well
                                serviceCellInfo.lteCell.asu = CellUtil.parseIntOrDefault(signalParts[1],
                                        99);
                                serviceCellInfo.lteCell.rsrp = CellUtil.parseIntOrDefault(signalParts[11],
                                        99);
                                serviceCellInfo.lteCell.rsrq = CellUtil.parseIntOrDefault(signalParts[12],
                                        99);
                                serviceCellInfo.lteCell.sinr = CellUtil.parseIntOrDefault(signalParts[13],
                                        99);
                                serviceCellInfo.lteCell.sinr = serviceCellInfo.lteCell.sinr == 99 ?
                                        serviceCellInfo.lteCell.sinr :
                                        (serviceCellInfo.lteCell.sinr / 10);
                            }
                        }

                        // Only an rsrp strictly between -150 and 0 counts as a live reading; a 99
                        // default fails the check. If the GSM location's cid exceeds 65536, its
                        // lac and cid become the LTE TAC and cell id for each field lacking a
                        // reflected getter. PCI is reset because the GSM location has no source
                        // for it, and gsmCell's fields are reset since its ids are now used as LTE
                        // ones.
                        if (serviceCellInfo.lteCell.rsrp < 0 && serviceCellInfo.lteCell.rsrp > -150) {
                            // LTE网络连接成功，根据rsrp判断
                            if (serviceCellInfo.gsmCellLocation != null && serviceCellInfo.gsmCellLocation.getCid() > 65536) {
                                if (serviceCellInfo.tacMethod == null) {
                                    serviceCellInfo.lteCell.tac = serviceCellInfo.gsmCellLocation.getLac();
                                }
                                if (serviceCellInfo.cidMethod == null) {
                                    serviceCellInfo.lteCell.ci = serviceCellInfo.gsmCellLocation.getCid();
                                    int[] ints = CellUtil.splitEnbCellId(serviceCellInfo.lteCell.ci);
                                    serviceCellInfo.lteCell.enb = ints[0];
                                    serviceCellInfo.lteCell.cellid = ints[1];
                                }
                                if (serviceCellInfo.pciMethod == null) {
                                    serviceCellInfo.lteCell
                                            .resetFields(102);
                                }
                                serviceCellInfo.gsmCell.resetFields(
                                        200,
                                        201);
                            }
                        }
                    }

                    // Any exception in this block is swallowed, so values set before it stay; if
                    // gsmCellLocation is null, getLac throws and the remaining fields are left as
                    // they were.
                    try {
                        serviceCellInfo.gsmCell.asu = ss.getGsmSignalStrength();

                        if (signalParts.length > 1) {
                            int signal = CellUtil.parseIntOrDefault(signalParts[1], 99);
                            // A token-1 value other than 0 or 99, such as 14, switches the type to
                            // 1. For 0 or 99, gsmCell's asu falls back to the LTE asu when it is
                            // also 0 or 99, and the LTE ids come from the GSM location as above.
                            if (signal != 99 && signal != 0) {
                                serviceCellInfo.cellType = 1;

                            } else {
                                if (serviceCellInfo.gsmCell.asu == 99 || serviceCellInfo.gsmCell.asu == 0) {
                                    serviceCellInfo.gsmCell.asu = serviceCellInfo.lteCell.asu;
                                }

                                if (serviceCellInfo.tacMethod == null) {
                                    serviceCellInfo.lteCell.tac = serviceCellInfo.gsmCellLocation.getLac();
                                }
                                if (serviceCellInfo.cidMethod == null) {
                                    serviceCellInfo.lteCell.ci = serviceCellInfo.gsmCellLocation.getCid();
                                    int[] ints = CellUtil.splitEnbCellId(serviceCellInfo.lteCell.ci);
                                    serviceCellInfo.lteCell.enb = ints[0];
                                    serviceCellInfo.lteCell.cellid = ints[1];
                                }
                                if (serviceCellInfo.pciMethod == null) {
                                    serviceCellInfo.lteCell
                                            .resetFields(102);
                                }
                                serviceCellInfo.gsmCell.resetFields(
                                        200,
                                        201);
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                final String m = serviceCellInfo.model;
                final LTECell lteCell = serviceCellInfo.lteCell;
                // For these models rsrq is negated, so 10 becomes -10; this runs after both the
                // getter and the token paths.
                if (m.equals("GT-N7108D") || m.equals("Coolpad 8730L")
                        || m.equals("Coolpad 8970L") || m.equals("Coolpad 8720L")
                        || m.equals("Coolpad 8970L")) {
                    lteCell.rsrq = -lteCell.rsrq;
                }

                CellUtil.adjustGsmSignal(serviceCellInfo.model, serviceCellInfo.gsmCell);
            } else if (serviceCellInfo.isGsmNetwork()) {
                // With the screen flag clear, these checks run in this order and the first match
                // decides the type; EVDO sets only the type.
                serviceCellInfo.cellType = 3;
                serviceCellInfo.gsmCell.asu = ss.getGsmSignalStrength();

                // The object returned by adjustGsmSignal replaces gsmCell.
                serviceCellInfo.gsmCell = CellUtil.adjustGsmSignal(serviceCellInfo.model, serviceCellInfo.gsmCell);
            } else if (serviceCellInfo.isEvdoNetwork()) {
                serviceCellInfo.cellType = 5;
            } else if (serviceCellInfo.isUmtsNetwork()) {
                serviceCellInfo.cellType = 4;
                String str = ss.toString();
                // Takes up to four characters after "TD:" and drops any ';', so "TD:-85;" gives
                // "-85" and "TD:-101" gives "-101". If fewer than three characters follow, or the
                // text does not parse, the value is 99.
                if (str.contains("TD:")) {
                    int slot = str.indexOf("TD:");
                    String v = "99";
                    if (str.length() >= slot + 7) {
                        v = str.substring(slot + 3, slot + 7).replace(";", "");
                    } else if (str.length() >= slot + 6) {
                        v = str.substring(slot + 3, slot + 6).replace(";", "");
                    }
                    serviceCellInfo.tdCell.sign = CellUtil.parseIntOrDefault(v, 99);
                } else {
                    int gssi = ss.getGsmSignalStrength();
                    int c = 99;
                    if (sa.length > 13) {
                        c = CellUtil.parseIntOrDefault(sa[13], 99);
                    }
                    // Token 13 is used when it parses to something other than 99 or
                    // Integer.MAX_VALUE. Otherwise, a GSM strength above -20 and not 99 is treated
                    // as ASU and converted with 2 * asu - 113, so 20 gives -73. A value of -20 or
                    // lower is used as is, and a 99 leaves sign unchanged.
                    if (c != 99 && c != Integer.MAX_VALUE) {
                        serviceCellInfo.tdCell.sign = c;
                    } else if (gssi != 99 && gssi > -20) {
                        serviceCellInfo.tdCell.sign = (gssi << 1) - 113;
                    } else if (gssi <= -20) {
                        serviceCellInfo.tdCell.sign = gssi;
                    }
                }

                // The GSM location feeds tdCell only when no CDMA location has been seen; the cid
                // keeps its low 16 bits, so 131073 becomes 1.
                if (serviceCellInfo.cdmaCellLocation == null && serviceCellInfo.gsmCellLocation != null) {
                    serviceCellInfo.tdCell.lac = serviceCellInfo.gsmCellLocation.getLac();
                    serviceCellInfo.tdCell.ci = serviceCellInfo.gsmCellLocation.getCid()
                            % 65536;

                    final String no = serviceCellInfo.telephonyManager.getNetworkOperator();
                    if (no != null && no.length() >= 5) {
                        serviceCellInfo.tdCell.mcc = no.substring(0, 3);
                        serviceCellInfo.tdCell.mnc = no.substring(3, 5);
                    }
                }
                serviceCellInfo.tdCell.networkType = serviceCellInfo.telephonyManager.getNetworkType();
            } else {
                // No known network matched, so no cell object is changed.
                serviceCellInfo.cellType = 0;
            }

            // On API 17 and above with the screen flag set, the list from getAllCellInfo goes
            // through CellInfoListener, which calls updateCellInfo only if the list holds an LTE
            // entry. In every other case updateCellInfo is called here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (ServiceCellInfo.screenOn && serviceCellInfo.telephonyManager.getAllCellInfo() != null) {
                    serviceCellInfo.cellInfoListener.onCellInfoChanged(serviceCellInfo.telephonyManager.getAllCellInfo());// force update cell info
                } else {
                    serviceCellInfo.updateCellInfo();
                }
            } else {
                serviceCellInfo.updateCellInfo();
            }
        }
        super.onSignalStrengthsChanged(ss);
    }
}
