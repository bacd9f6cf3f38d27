package com.symeza.wangyoubao.app.probutton;

/**
 * 动画End监听器
 */
interface OnAnimationEndListener
{
	
	/**
	 * 动画结束时操作
	 */
	void onAnimationEnd();
	
}
