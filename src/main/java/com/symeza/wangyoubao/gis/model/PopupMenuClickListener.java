/*
 * Forwards a menu item click to the menu's current listener with the view id, an empty string and
 * true, then dismisses the popup.
 */
package com.symeza.wangyoubao.gis.model;

import android.view.View;

final class PopupMenuClickListener implements View.OnClickListener{

    final GisPopupMenu popupMenu;
	PopupMenuClickListener(GisPopupMenu menu) {
		this.popupMenu=menu;
	}
	@Override
	public void onClick(View v) {
		if(this.popupMenu.listener!=null) this.popupMenu.listener.onListener(v.getId(), "", true);
        if(this.popupMenu.popupWindow != null || this.popupMenu.popupWindow.isShowing())
        	this.popupMenu.popupWindow.dismiss();
	}

}
