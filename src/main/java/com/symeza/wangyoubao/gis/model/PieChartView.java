/*
 * Draws a pie chart that animates in after data arrives and lets the user toggle a slice by
 * tapping it. The constructor sets up the chart once and logs instead of throwing on failure.
 * setData copies the slices, lays out three tab-padded lines of centre text and starts a thread
 * whose run method hands the slices to the chart and steps it through 35 timed updates. Touch-up
 * events the chart accepts go to triggerClick, which tracks the chosen slice in _selectedIndex.
 */
package com.symeza.wangyoubao.gis.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;

import com.symeza.wangyoubao.R;

import java.util.ArrayList;
import java.util.List;

import org.xclcharts.renderer.XEnum;

/**
 * 饼图视图
 */
public final class PieChartView extends org.xclcharts.d.a implements Runnable {

	private String logTag = "PieChart01View";

	//图表对象
	private org.xclcharts.a.a chart = new org.xclcharts.a.a();
	
	private ArrayList<org.xclcharts.a.c> sliceData = new ArrayList<org.xclcharts.a.c>();
	/**
	 * -1 means no slice has been chosen yet, so the first tap has no previous slice to clear.
	 */
	private int _selectedIndex = -1;
	public PieChartView(Context context) {
		super(context);
		try
		{
			// Rounds dip to pixels; at density 1.5 this is (int) (22.5 + 0.5) = 23.
			int minSize = (int) ( 15* getContext().getResources().getDisplayMetrics().density + 0.5f);//dip 转化成 px
			//设置绘图区间隔
			chart.a(minSize,minSize,minSize);
			//设置标签样式
			chart.a(XEnum.SliceLabelStyle.INSIDE);
			
			//标签文字颜色
			chart.j().setColor(Color.WHITE);
			
			chart.k();
			chart.m();
			chart.B();
			chart.y();
									
			//图例
			 org.xclcharts.renderer.plot.m l = chart.n();
				//显示
				l.a();
				//类型
				l.a(XEnum.LegendType.COLUMN);
				//设定定位
				l.a(XEnum.HorizontalAlign.RIGHT);
				l.a(XEnum.VerticalAlign.MIDDLE);
				l.d();
			//设置图表背景
			chart.c().setColor(getContext().getResources().getColor(R.color.activity_background));
			
			chart.d();
			
			//设置对齐方式
			chart.a(XEnum.VerticalAlign.TOP);
			chart.a(XEnum.HorizontalAlign.LEFT);
			//标签文字大小
			chart.j().setTextSize(spToPx(getContext()));
			
		}
		catch(Exception e)
		{
			Log.e(logTag, e.toString() );
		}
	}
	
	private static int spToPx(Context context)
	{
	      final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
	      // Example: scaledDensity 2.0 gives (int) 20.5 = 20 pixels for a 10 sp size.
	      return (int) (10 * fontScale + 0.5f);
	}

	private static String tabString(int num) {
		String tabStr = "";
		for(int i=0; i<num; i++) {
			// Each count adds two tab characters, so tabString(3) returns six tabs.
			tabStr += "\t\t";
		}
		return tabStr;
	}


	@Override
	public void a(Canvas canvas)
	{
		try
		{
		    chart.c(canvas);
		}
		catch(Exception e)
		{
			Log.e(logTag, e.toString() );
		}
	}
	
	public void setData(List<org.xclcharts.a.c> data,String title,String[] centerText) 
	{
		chart.b(title);
		sliceData.clear();
		for(int i=0;i<data.size();i++)
		{
			sliceData.add(data.get(i));
		}
		
		// run executes on its own thread, concurrently with the centre-text setup below.
		new Thread(this).start();
		
		//饼图中间的显示文本的标签数据
		
		//求最大长度
		String param0 = centerText[0];
		String param1 = centerText[1];
		String param2 = centerText[2];
		int tabNum =  param0.length();
		if(tabNum < param1.length()) tabNum = param1.length();
		if(tabNum < param2.length()) tabNum = param2.length();
		if(tabNum > param0.length()) param0+=tabString(tabNum - param0.length()); 
		if(tabNum > param1.length()) param1 += tabString(tabNum - param1.length());
		if(tabNum > param2.length()) param2 += tabString(tabNum - param2.length());
		
		Paint localPaint = new Paint();
		localPaint.setColor(Color.BLACK);
		localPaint.setTextAlign(Paint.Align.CENTER);
		localPaint.setTextSize(spToPx(getContext()));
		
		chart.b().a(XEnum.Location.TOP, param0,localPaint);	
		
		chart.b().a(XEnum.Location.BOTTOM, param2,localPaint);	
		
		chart.e().setColor(Color.BLACK);
		chart.e().setTextSize(spToPx(getContext()));
		chart.a(param1);		
 	}
	
    @Override
   protected void onSizeChanged(int w, int h, int ow, int oh) 
	{
		 super.onSizeChanged(w, h, ow, oh);		 
		 
		 //设置绘图区大小
		 chart.d(w,h);
	 
	}
	
    @Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		super.onTouchEvent(event);
		
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			if( chart.b(event.getX(), event.getY()) )
		        triggerClick(event.getX(),event.getY());
		}
		// Always true, so the view keeps receiving each touch sequence through ACTION_UP.
		return true;
	}
	
	//处理点击选中
	private void triggerClick(float x,float y)
	{		
		if( !chart.l() ) return;
		
		if( null == chart.f() || chart.f().size() <= 1 )
		   return;
				
		org.xclcharts.c.a.a record =  chart.a(x,y);		
		if(null == record )
		{
			//没找到
			return;
		}
		
		// record.f() is used as an index into sliceData, so it must follow the slice order given
		// to setData.
		org.xclcharts.a.c current = sliceData.get(record.f());
		
		//再次点击同一块时切换其选中状态
		if( record.f() == _selectedIndex )
		{
			boolean f = sliceData.get(_selectedIndex).d();
			sliceData.get(_selectedIndex).a(!f);
		}
		else
		{
			//前一次选取恢复到原始状态
			if( _selectedIndex >= 0 )
				sliceData.get(_selectedIndex).a(false);
			
			current.a(true);				
		}			
		
		_selectedIndex = record.f();			

		this.invalidate();
	}


	@Override
	public void run()
	{
		   try {
			  
               //图表数据
			   chart.a(sliceData);
		       
		 	     for (int i = 1 ; i < 36; i++) {
		 	         // 35 steps of 40 ms take about 1.4 s; postInvalidate is used because this
		 	         // runs off the UI thread. The values passed are 10, 20, ..., 350, and the
		 	         // last step also passes 360.
		 	         Thread.sleep(40);	 	         
		 	         chart.a( i * 10);
		 	         if(35 == i)  
		 	         {
		 	        	 chart.a(360.f); 
		 	        	 chart.k();
		 	         }
		 	          
		 	         postInvalidate();
		 	     }
		     } 
		 	 catch (Exception e)
		 	 {
		         // An interrupted sleep or any chart error ends the loop early and restores the
		         // interrupt flag.
		         Thread.currentThread().interrupt();
		     }
	}

}
