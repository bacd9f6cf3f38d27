/*
 * Copies the cell measurements carried by a broadcast into the owning CellInfoActivity and then
 * asks it to redraw. The "networkType" extra selects which cell objects are replaced from the
 * intent and which are reset.
 */
package com.symeza.wangyoubao.weihu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eric.soft.util.cell.GSMCell;
import com.eric.soft.util.cell.LTECell;
import com.eric.soft.util.cell.TDCell;

/**
 * 指标更新广播接收者
 *
 */
final class CellInfoReceiver extends BroadcastReceiver {

	private final CellInfoActivity activity;

	CellInfoReceiver(CellInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// A missing extra reads as 0, which matches no branch, so only the redraw at the end runs.
		activity.networkType = intent.getIntExtra("networkType", 0);

		// Types 1 and 2 both take new LTE and GSM cells, but only type 1 also calls
		// resolveGsmName.
		if (activity.networkType == 1) {
			activity.currentLteCell = (LTECell) intent.getSerializableExtra("LTECell");
			activity.currentGsmCell = (GSMCell) intent.getSerializableExtra("GSMCell");
			activity.resolveGsmName();
			// The cells not carried by this type are reset in place rather than replaced, so the
			// activity's cell fields must already be non-null.
			activity.currentTdCell.reset();
		} else if (activity.networkType == 2) {
			activity.currentLteCell = (LTECell) intent.getSerializableExtra("LTECell");
			activity.currentGsmCell = (GSMCell) intent.getSerializableExtra("GSMCell");
			activity.currentTdCell.reset();
		} else if (activity.networkType == 3) {
			activity.currentGsmCell = (GSMCell) intent.getSerializableExtra("GSMCell");
			activity.currentLteCell.reset();
			activity.currentTdCell.reset();
		} else if (activity.networkType == 4) {
			activity.currentTdCell = (TDCell) intent.getSerializableExtra("TDCell");
			activity.currentLteCell.reset();
			activity.currentGsmCell.reset();
		}

		// This runs for every broadcast, including unknown types.
		CellInfoActivity.updateCellInfo(activity);
	}

}
