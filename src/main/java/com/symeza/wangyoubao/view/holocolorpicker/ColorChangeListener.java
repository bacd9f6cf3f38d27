package com.symeza.wangyoubao.view.holocolorpicker;

/**
 * 颜色变化监听
 */
public interface ColorChangeListener {

	/** The picked colour, alpha included. */
	void onColorChanged(int color);
}
