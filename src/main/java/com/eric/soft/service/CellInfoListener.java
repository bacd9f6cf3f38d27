/*
 * Copies the first LTE entry of a reported cell-info list into the shared ServiceCellInfo's
 * lteCell and then calls its updateCellInfo. When the platform passes a null list, it refreshes
 * mcc and mnc from the network operator code instead. It also resets each LTE field whose
 * reflected getter in ServiceCellInfo is null, since CellLocationListener has no way to refresh
 * that field.
 */
package com.eric.soft.service;

import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoLte;
import android.telephony.PhoneStateListener;

import com.eric.soft.util.cell.CellUtil;

import java.util.List;

/**
 * Listener for cell info.
 */
final class CellInfoListener extends PhoneStateListener {
    /**
     * Shared state: this listener writes its lteCell and reads its telephonyManager and reflected
     * getter fields.
     */
    private ServiceCellInfo serviceCellInfo;

    CellInfoListener(final ServiceCellInfo serviceCellInfo) {
        super();
        this.serviceCellInfo = serviceCellInfo;
    }


    @Override
    public final void onCellInfoChanged(final List<CellInfo> CellInfoList) {
        if (CellInfoList != null) {
            for (int i = 0; i < CellInfoList.size(); i++) {
                CellInfo info = CellInfoList.get(i);
                // Non-LTE entries are skipped, and the break stops at the first LTE one; a list
                // with no LTE entry changes nothing and triggers no update.
                if (info instanceof CellInfoLte) {
                    CellIdentityLte cellIdentity = ((CellInfoLte) info).getCellIdentity();
                    serviceCellInfo.lteCell.mcc = cellIdentity.getMcc() + "";
                    // A "0" is prepended only to single-digit codes, so 1 becomes "01" and 11 stays "11".
                    serviceCellInfo.lteCell.mnc = (cellIdentity.getMnc() < 10 ? "0" : "") + cellIdentity.getMnc();
                    serviceCellInfo.lteCell.tac = cellIdentity.getTac();
                    serviceCellInfo.lteCell.pci = cellIdentity.getPci();
                    serviceCellInfo.lteCell.ci = cellIdentity.getCi();
                    int[] ints = CellUtil.splitEnbCellId(serviceCellInfo.lteCell.ci);
                    serviceCellInfo.lteCell.enb = ints[0];
                    serviceCellInfo.lteCell.cellid = ints[1];
                    serviceCellInfo.updateCellInfo();
                    break;
                }
            }
        } else {
            // An operator code such as "46001" gives mcc "460" and mnc "01"; a null code or one
            // shorter than five characters leaves both unchanged.
            String no = serviceCellInfo.telephonyManager.getNetworkOperator();
            if (no != null && no.length() >= 5) {
                serviceCellInfo.lteCell.mcc = no.substring(0, 3);
                serviceCellInfo.lteCell.mnc = no.substring(3, 5);
            }

            if (serviceCellInfo.tacMethod == null) {
                serviceCellInfo.lteCell.resetFields(100);
            }
            if (serviceCellInfo.pciMethod == null) {
                serviceCellInfo.lteCell.resetFields(102);
            }
            if (serviceCellInfo.cidMethod == null) {
                serviceCellInfo.lteCell.resetFields(
                        101,
                        103,
                        104);
            }
        }
        super.onCellInfoChanged(CellInfoList);
    }

}
