/*
 * Handles the GPS button and two collapse buttons. The GPS button resets elapsedTime and centers
 * the map on the current location, or shows a "locating" toast when there is no fix yet. The
 * collapse buttons hide the search panel or the site panel.
 */
package com.symeza.wangyoubao.gis.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.symeza.wangyoubao.R;

final class SiteClickListener implements OnClickListener {
	final AW_GISMapActivity activity;

	SiteClickListener(final AW_GISMapActivity activity) {
		this.activity=activity;
	}

    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {
        case R.id.btn_gps:
        	// The reset happens before the location check, so it applies even when no fix exists.
        	activity.elapsedTime=0L;
        	if (activity.currentLocation==null)
        		activity.showToast("正在定位中…");
        	else
        		activity.centerOnSignal(activity.currentLocation);
        	break;
        case R.id.search_site_shousuo_btn: //关闭搜索按钮
			// GONE removes the panel from the layout entirely, rather than just making it
			// transparent.
			activity.findViewById(R.id.gis_search).setVisibility(View.GONE);
			break;
		case R.id.layout_site_shousuo_btn:
			activity.findViewById(R.id.site_layout).setVisibility(View.GONE);
			break;
        }
    }

}
