package com.symeza.wangyoubao.app.config;

import com.symeza.wangyoubao.app.AppConfig;
import com.symeza.wangyoubao.app.bean.ColorInfo;
import com.symeza.wangyoubao.app.db.DatabaseManager;

import java.util.ArrayList;

public final class ColorCache
{
	private static ColorCache instance=null;
	private ArrayList<ColorInfo> mclors;
	private int net=-1;
	private int type=-1;
	public static  synchronized ColorCache getInstance()
	{
		if(instance==null)
		{
			instance=new ColorCache();
		}
		return instance;
	}
	public final  ArrayList<ColorInfo> getColors(int net1,int type1)
	{
		if(net1!=net||type!=type1)
		{
			net=net1;
			type=type1;
			mclors=DatabaseManager.getInstance().getSelectedColors(AppConfig.appContext,net1,0,type1);
		}
		return mclors;
	}
}
