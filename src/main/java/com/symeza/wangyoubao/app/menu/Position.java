package com.symeza.wangyoubao.app.menu;

/**
 * Side of the screen the menu is on.
 */
public enum Position {
	LEFT
}
