/*
 * Supplies a ViewPager with pages for a list of cells that seems endless. The page count is the
 * cell count times 100000. Each position wraps modulo the cell count to pick its data, and modulo
 * five to pick one of five views inflated up front. Views are never removed, so each one is
 * attached once and rebound for later positions. A page shows the cell's "CellTitle" text and a
 * ListView backed by a new DetailItemAdapter over its "ChildList".
 */
package com.symeza.wangyoubao.gis.model;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.symeza.wangyoubao.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CellDetailPagerAdapter extends PagerAdapter {
	/**
	 * 上下文
	 */
	private Context context=null;
	
    /**
     * 组件
     */
    private LayoutInflater inflater = null;
	private List<Map<String, Object>> cellList = null;
	/**
	 * Fixed pool of five views; instantiateItem picks one by position modulo the pool size.
	 */
	private List<View> pageViews=null;//页卡视图---预取ViewPager数量视图View
	public CellDetailPagerAdapter(Context _context,List<Map<String, Object>> cellList) {	
    	this.context = _context;
    	this.inflater = LayoutInflater.from(this.context);
    	this.cellList = cellList;

	    this.pageViews = new ArrayList<View>();
	    for(int i=0;i<5;i++){
	    	this.pageViews.add(this.inflater.inflate(R.layout.aw_page_detail_item, null));//创建一个view 
	    }  
	}
	
	
	//页数放大，近似无限滑动
	@Override
	public int getCount() 
	{ 
		// An empty cell list gives zero pages; above 21474 cells the product exceeds int range.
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
		
		// Example: position 12 with three cells uses view 12 % 5 = 2 and cell 12 % 3 = 0;
		// positions five apart share a view, so the later bind replaces the earlier text.
		int row = position % this.pageViews.size();
		
		View v = null;
		
		// The pooled view at row is used; it is attached the first time it has no parent,
		// and rebound afterwards.
		v = this.pageViews.get(row);
		if(v.getParent() == null){
			container.addView(v);
		}
		
		Map<String, Object> item = this.cellList.get(position % this.cellList.size());
		
		TextView cellTitleText = (TextView) v.findViewById(R.id.cell_title);
		String cellName = (String)item.get("CellTitle");	
		cellTitleText.setText(cellName);
		
		ListView listV = (ListView) v.findViewById(R.id.listV);
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> listItem = (List<Map<String, Object>>)item.get("ChildList");
	    listV.setAdapter(new DetailItemAdapter(this,this.context, listItem));	    
	    
	    //添加进viewpager 并返回
	    return v;
	}	 

	@Override 
	public void notifyDataSetChanged() { 
		super.notifyDataSetChanged(); 
	} 
}
