/*
 * Supplies a ViewPager with an effectively endless loop of short cell summaries. The count is the
 * cell count times 100000. Each position wraps modulo the cell count for its data and modulo five
 * for one of five views inflated in the constructor. Views stay attached and are rebound each
 * time, filling direction, name, antenna height and the DXQJ and JXXQJ values from the map. Each
 * bind also tags the detail button with that map. One SiteDetailClickListener, shared by all
 * pages, reads the tag and this adapter's package-visible context when the button is tapped.
 */
package com.symeza.wangyoubao.gis.model;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeza.wangyoubao.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SiteDetailPagerAdapter extends PagerAdapter {
	/**
	 * 上下文
	 */
	Context context=null;
	
    /**
     * 组件
     */
    private LayoutInflater inflater = null;
	private List<Map<String, Object>> cellList = null;
	private List<View> pageViews=null;//页卡视图---预取ViewPager数量视图View
	private View.OnClickListener detailClickListener = null; //基站详情触发事件
	
	/**
	 * 构造
	 * @param manager
	 * @param _context
	 * @param cellList
	 */
	public SiteDetailPagerAdapter(CellOverlayManager manager,Context _context,List<Map<String, Object>> cellList) {	
		
    	this.context = _context;
    	this.inflater = LayoutInflater.from(this.context);
    	this.cellList = cellList;
	
	    this.pageViews = new ArrayList<View>();
	    for(int i=0;i<5;i++){
	    	this.pageViews.add(this.inflater.inflate(R.layout.aw_cell_detail_simple, null));//创建一个view 
	    }  
	    
	    //定义详情按钮点击事件
	    this.detailClickListener = new SiteDetailClickListener(this, manager); //基站详情触发事件
	}
	
	
	//页数放大，近似无限滑动
	@Override 
	public int getCount() 
	{ 
		// An empty list gives no pages; more than 21474 cells overflows int.
		return this.cellList.size() * 100000;
	} 
	
	@Override 
    public boolean isViewFromObject(View arg0, Object arg1) { 
        return arg0 == arg1; 
    } 
	
	//页卡视图循环复用，这里不移除
	@Override 
	public void destroyItem(ViewGroup container, int position, Object object) { 
	} 		
	
	@Override 
	public  Object instantiateItem(ViewGroup container, int position) {
		
		// Example: position 7 with two cells binds view 7 % 5 = 2 to cell 7 % 2 = 1.
		int row = position % this.pageViews.size();
		
		View v = null;
		
		// The pooled view at row is used; it is attached the first time it has no parent,
		// and rebound afterwards.
		v = this.pageViews.get(row);
		if(v.getParent() == null){
			container.addView(v);
		}
		
		Map<String, Object> item = this.cellList.get(position % this.cellList.size());
		
		TextView siteNameTitleTV = (TextView) v.findViewById(R.id.site_name_title);
		TextView siteNameTV = (TextView) v.findViewById(R.id.site_name);
		TextView lineHighTitleTV = (TextView) v.findViewById(R.id.site_line_high_title);
		TextView lineHighTV = (TextView) v.findViewById(R.id.site_line_high);
		TextView siteDirectionTV = (TextView) v.findViewById(R.id.site_direction);
		siteDirectionTV.setText(String.valueOf(item.get("DIRECTION")));		
		
		View simpledetailLayout = v.findViewById(R.id.cell_simpledetail_panel);
		// Both visibilities are set on every bind because a pooled view may come back from an
		// earlier bind.
		simpledetailLayout.setVisibility(View.VISIBLE);
		View simpledetailLayout2 = v.findViewById(R.id.guihua_simpledetail_panel);
		simpledetailLayout2.setVisibility(View.GONE);
					
		siteNameTitleTV.setText("小区名称");
		siteNameTV.setText(String.valueOf(item.get("CELLNAME")));
		lineHighTitleTV.setText("天线高度");
		lineHighTV.setText(String.valueOf(item.get("LINEHIGH")));
		
		TextView siteXiaqingDTV = (TextView) v.findViewById(R.id.site_xiaqing_d);
		siteXiaqingDTV.setText(String.valueOf(item.get("DXQJ")));
		TextView siteXiaqingJXTV = (TextView) v.findViewById(R.id.site_xiaqing_jx);
		siteXiaqingJXTV.setText(String.valueOf(item.get("JXXQJ")));
		
		View detailBtn = v.findViewById(R.id.detail_btn);
		// The tag carries the bound map to the shared click listener, replacing any map from an
		// earlier bind of this view.
		detailBtn.setTag(item);
		detailBtn.setOnClickListener(this.detailClickListener);
		
		//添加进viewpager 并返回
		return v;
	}	 

	@Override 
	public void notifyDataSetChanged() { 
		super.notifyDataSetChanged(); 
	} 
}
