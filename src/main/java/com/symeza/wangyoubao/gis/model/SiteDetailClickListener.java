/*
 * Opens the cell detail screen when a page's detail button is tapped. It reads the map that
 * SiteDetailPagerAdapter stored as the button's tag and passes its CI, LAC, JIndex and Point
 * coordinates to AW_CellPagerDetailActivity. It then asks the CellOverlayManager to hide its
 * details.
 */
package com.symeza.wangyoubao.gis.model;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.gis.activity.AW_CellPagerDetailActivity;

import java.util.Map;

final class SiteDetailClickListener implements View.OnClickListener {

    private final CellOverlayManager overlayManager;

	SiteDetailClickListener(SiteDetailPagerAdapter pager, CellOverlayManager baseMapView) {
		super();
		pagerAdapter = pager;
		overlayManager = baseMapView;
	}

	final SiteDetailPagerAdapter pagerAdapter;

	@Override
	public void onClick(View v) {
		Map<String, Object> mapItem = (Map<String, Object>) v.getTag();
		// Views without a tag are ignored, and only the detail_btn id acts.
		if(null != mapItem )
		{
			switch (v.getId())
			{
				//小区详情
				case R.id.detail_btn:
				{
					String ci = (String) mapItem.get("CI");
					String lac = (String) mapItem.get("LAC");
					int jIndex = ((Integer)(mapItem.get("JIndex"))).intValue();
					LatLng latLng = (LatLng)mapItem.get("Point");
					
					Intent jumpIntent = new Intent(this.pagerAdapter.context, AW_CellPagerDetailActivity.class);
					// NEW_TASK lets startActivity run from a context that is not an Activity.
					jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					jumpIntent.putExtra("JIndex", jIndex );
					jumpIntent.putExtra("CI", ci);
					jumpIntent.putExtra("LAC", lac);
					jumpIntent.putExtra("PointLAT", latLng.latitude);
					jumpIntent.putExtra("PointLON", latLng.longitude);
					
					this.pagerAdapter.context.startActivity(jumpIntent);
					
					//关闭弹出层
					this.overlayManager.hideDetails();
				}
				break;
			}
			
		}
	}
}
