/*
 * Refreshes the shared ServiceCellInfo whenever the serving cell location changes. For every kind
 * of location, LTE fields are filled first from a model-specific parse of the location's text,
 * then from the reflected TAC, PCI and cell-id getters held by ServiceCellInfo. A GsmCellLocation
 * also fills gsmCell and a CdmaCellLocation fills tdCell, and only those two cases call
 * updateCellInfo. Each reflected getter is guarded separately, so one failing getter resets only
 * its own field.
 */
package com.eric.soft.service;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.eric.soft.util.cell.CellUtil;

/**
 * Listener for cell location changing.
 */
final class CellLocationListener extends PhoneStateListener {
    private ServiceCellInfo serviceCellInfo;

    CellLocationListener(final ServiceCellInfo serviceCellInfo) {
        super();
        this.serviceCellInfo = serviceCellInfo;
    }

    //cell网络变化
    @Override
    public final void onCellLocationChanged(final CellLocation cl) {
        // A null location is ignored, since toString is called before any other check. Model-specific
        // values are applied first so the reflected getters below can overwrite them.
        if (cl == null) {
            return;
        }
        // The object returned by applyCoolpadLteInfo replaces the shared lteCell reference.
        serviceCellInfo.lteCell = CellUtil.applyCoolpadLteInfo(serviceCellInfo.model, cl.toString(), serviceCellInfo.lteCell);

        // 获取LTE小区信息
        if (serviceCellInfo.tacMethod != null) {
            // mcc and mnc are taken from the operator code only when the TAC getter exists;
            // "46001" gives "460" and "01".
            String no = serviceCellInfo.telephonyManager.getNetworkOperator();
            if (no != null && no.length() >= 5) {
                serviceCellInfo.lteCell.mcc = no.substring(0, 3);
                serviceCellInfo.lteCell.mnc = no.substring(3, 5);
            }
            // The invoke result is unboxed to int, so a null or non-Integer result throws and
            // lands in the reset branch like any invocation failure.
            try {
                serviceCellInfo.lteCell.tac = (int) serviceCellInfo.tacMethod.invoke(cl);
            } catch (Exception e) {
                serviceCellInfo.lteCell.resetFields(100);
            }
        }
        if (serviceCellInfo.pciMethod != null) {
            try {
                serviceCellInfo.lteCell.pci = (int) serviceCellInfo.pciMethod.invoke(cl);
            } catch (Exception e) {
                serviceCellInfo.lteCell.resetFields(102);
            }
        }
        if (serviceCellInfo.cidMethod != null) {
            try {
                serviceCellInfo.lteCell.ci = (int) serviceCellInfo.cidMethod.invoke(cl);

                // enb and cellid are split from ci only after the getter has succeeded.
                int[] ints = CellUtil.splitEnbCellId(serviceCellInfo.lteCell.ci);
                serviceCellInfo.lteCell.enb = ints[0];
                serviceCellInfo.lteCell.cellid = ints[1];
            } catch (Exception e) {
                serviceCellInfo.lteCell.resetFields(101);
            }
        }

        if (cl instanceof GsmCellLocation) {
            // 获取GSM小区信息
            serviceCellInfo.gsmCellLocation = (GsmCellLocation) cl;
            if (serviceCellInfo.gsmCellLocation != null) {
                serviceCellInfo.gsmCell.lac = serviceCellInfo.gsmCellLocation.getLac();
                serviceCellInfo.gsmCell.cid = serviceCellInfo.gsmCellLocation.getCid();

                // cellType 2 is set by SignalStrengthListener while the screen flag is on; if the
                // GSM cid then equals the LTE ci, the same id is being reported twice, and the GSM
                // fields are reset.
                if (serviceCellInfo.cellType == 2) {
                    if (serviceCellInfo.gsmCell.cid == serviceCellInfo.lteCell.ci) {
                        serviceCellInfo.gsmCell.resetFields(200,
                                201);
                    }
                }
                String no = serviceCellInfo.telephonyManager.getNetworkOperator();
                if (no != null && no.length() >= 5) {
                    serviceCellInfo.gsmCell.mcc = no.substring(0, 3);
                    serviceCellInfo.gsmCell.mnc = no.substring(3, 5);
                }
            }
            serviceCellInfo.updateCellInfo();
        }

        // CDMA ids map onto tdCell: network id as lac, base station id as ci and system id as mnc,
        // with only mcc taken from the operator code.
        if (cl instanceof CdmaCellLocation) {
            serviceCellInfo.cdmaCellLocation = (CdmaCellLocation) cl;
            serviceCellInfo.tdCell.lac = serviceCellInfo.cdmaCellLocation.getNetworkId();
            serviceCellInfo.tdCell.ci = serviceCellInfo.cdmaCellLocation.getBaseStationId();
            String no = serviceCellInfo.telephonyManager.getNetworkOperator();
            if (no != null && no.length() >= 5) {
                serviceCellInfo.tdCell.mcc = no.substring(0, 3);
            }
            serviceCellInfo.tdCell.mnc = String.valueOf(serviceCellInfo.cdmaCellLocation.getSystemId());
            serviceCellInfo.updateCellInfo();
        }
        super.onCellLocationChanged(cl);
    }
}
