/*
 * Shows the details of cells near a given point in a swipeable pager with a row of indicator dots.
 * onCreate reads CI, LAC, JIndex and the point coordinates from the intent. It then creates the
 * handler, attaches the page listener and starts CellPagerLoadThread last. loadCellPages passes
 * those values to CellQuery and posts the resulting page list to the handler. updatePageIndicator
 * redraws the dots from the size of pagerItems.
 */
package com.symeza.wangyoubao.gis.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mapapi.model.LatLng;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.activity.BaseActivity;
import com.symeza.wangyoubao.gis.cell.CellQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AW_CellPagerDetailActivity extends BaseActivity {

	String cellId = "", lac = "";
	int cellIndex = 0;
	double pointLat = 0, pointLon = 0;
	Handler handler = null;
	/**
	 * Its size sets how many indicator dots are drawn.
	 */
	List<Map<String,Object>> pagerItems = new ArrayList<Map<String,Object>>();
	
	/** Loads the cell pages around the given point and posts them to the handler. */
	void loadCellPages() {
		final List<Map<String,Object>> pages = CellQuery.queryCellsNear(this.getBaseContext(), this.cellId,
				this.lac, new LatLng(this.pointLat, this.pointLon), this.cellIndex);
		this.handler.obtainMessage(708609, pages).sendToTarget();
	}
	
	/** Rebuilds the page indicator dots, highlighting the current page. */
	void updatePageIndicator(final int position) {
		final Context context = this.getBaseContext();
		final LinearLayout pageControl = (LinearLayout) this.findViewById(R.id.page_control);
		// Clearing first stops dots from piling up across page changes; with no pages the row
		// stays empty.
		pageControl.removeAllViews();
		if (this.pagerItems.size() > 0) {
			// Taking the position modulo the page count keeps the focused dot in range; with 3
			// pages, position 4 focuses dot 1.
			final int current = position % this.pagerItems.size();
			for (int index = 0; index < this.pagerItems.size(); index++) {
				final ImageView indicator = new ImageView(context);
				if (current == index) {
					indicator.setImageResource(R.drawable.page_indicator_focused);
				} else {
					indicator.setImageResource(R.drawable.page_indicator);
				}
				pageControl.addView(indicator);
			}
		}
	}
	
	@Override
    public void onCreate(final Bundle savedInstanceState) {    
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.aw_page_cell_detail);
	    this.handler = new Handler(new CellPagerHandler(this));
	    this.cellId = this.getIntent().getStringExtra("CI");
	    this.lac = this.getIntent().getStringExtra("LAC");
	    this.cellIndex = this.getIntent().getIntExtra("JIndex", 0);
	    this.pointLat = this.getIntent().getDoubleExtra("PointLAT", 0);
	    // Missing coordinates default to 0, and the query receives them as a real latitude and
	    // longitude.
	    this.pointLon = this.getIntent().getDoubleExtra("PointLON", 0);
	    final ViewPager viewPager = (ViewPager) this.findViewById(R.id.viewPager);
	    viewPager.setOnPageChangeListener(new CellPagerPageListener(this));
	    new CellPagerLoadThread(this).start();	    
	}
}
