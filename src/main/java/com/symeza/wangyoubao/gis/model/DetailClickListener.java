/*
 * Handles the detail button in the planned-site panel. It opens AW_CellDetailActivity with the
 * marker's database id and icon index, then hides the map's detail panels.
 */
package com.symeza.wangyoubao.gis.model;

import android.content.Intent;
import android.view.View;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.gis.activity.AW_CellDetailActivity;

final class DetailClickListener implements View.OnClickListener {
	final MarkerClickListener owner;
	private final int jIndex;
    private final String cellId;

    DetailClickListener(MarkerClickListener o, String cell_id, int i) {
        owner = o;
		cellId = cell_id;
		jIndex = i;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.detail_btn:
				Intent intent = new Intent(owner.manager.context, AW_CellDetailActivity.class);
				// The manager's context need not be an Activity; NEW_TASK lets startActivity work
				// from any context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("ID", cellId);
				intent.putExtra("JIndex", jIndex);
                owner.manager.context.startActivity(intent);
                owner.manager.hideDetails();
				break;
		}
	}
}
