package com.symeza.wangyoubao.app.config;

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
			final float scale = AppConfig.context.getResources().getDisplayMetrics().density;  
			return (int) (dpValue * scale + 0.5f);
		} 
		catch (Exception e)
		{
		}
		return (int)dpValue;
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
