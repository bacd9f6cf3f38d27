package com.symeza.wangyoubao.app.config;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.symeza.wangyoubao.app.AppConfig;

public final class DensityUtil
{
	private static DensityUtil instance = null;
	/**  
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)  
	 */
	public static int dipToPx(float dpValue)
	{
		try
		{
			final float scale = AppConfig.appContext.getResources().getDisplayMetrics().density;  
			return (int) (dpValue * scale + 0.5f);
		} 
		catch (Exception e)
		{
		}
		return (int)dpValue;
	}
	/**
	 * 把文本转成 float，不是数字时返回 defValue
	 */
	public static float parseFloat(String value, float defValue)
	{
		try
		{
			return Float.parseFloat(value);
		}
		catch (Exception e)
		{
		}
		return defValue;
	}
	/**
	 * 设置控件背景
	 */
	public static void setBackground(View view, Drawable drawable)
	{
		view.setBackground(drawable);
	}
	public static synchronized DensityUtil getInstance()
	{
		if (instance == null)
		{
			instance = new DensityUtil();
		}
		return instance;
	}
}
