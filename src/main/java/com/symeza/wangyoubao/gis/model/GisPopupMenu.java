/*
 * Keeps one popup menu, reached through getInstance, and shows it as a drop-down under a given
 * anchor view. show rebuilds the window only when it is called with a different context object,
 * wiring four item views to a single PopupMenuClickListener made in the constructor. That listener
 * reads the package-visible popupWindow and listener fields. Each click therefore reports to
 * whichever ResultListener the latest show call supplied.
 */
package com.symeza.wangyoubao.gis.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.listener.ResultListener;

/**
 * One shared menu, reached through getInstance(), which builds the popup once per context and
 * reuses it.
 */
public final class GisPopupMenu {
    private static GisPopupMenu instance = null;
    /**
     * Package-visible so PopupMenuClickListener can dismiss it.
     */
    PopupWindow popupWindow = null;
    private View menuView;
    /**
     * Compared by reference in show to decide whether the cached view was built for the caller's
     * context.
     */
    private Context menuContext;
	private View.OnClickListener clickListener;
    ResultListener listener;

    /**
	 * 构造函数
	 */
	public GisPopupMenu() {
		this.clickListener = new PopupMenuClickListener(this);
	}
    
    /**
	 * 获取全局单例
	 * @return
	 */
	public synchronized static GisPopupMenu getInstance() {
		// Synchronization on the class keeps two threads from each creating an instance.
		if (null == instance) {
			instance = new GisPopupMenu();
		}
		return GisPopupMenu.instance;
	}
	
    /*
     * 展示菜单
     */
    public final void show(Context context, View parent,ResultListener listener) {
    	
    	// The listener is replaced on every call. The window is rebuilt only when the context
    	// changes, so later calls from the same context reuse it.
    	this.listener = listener;
        if (this.popupWindow == null || this.menuView == null || this.menuContext != context) {
            this.menuContext = context;
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            this.menuView = layoutInflater.inflate(R.layout.wq_popup_gis_menu, null);
            
            View siteImportLayV = this.menuView.findViewById(R.id.gc_import);
            siteImportLayV.setOnClickListener(this.clickListener);
            View siteLayV = this.menuView.findViewById(R.id.site_lay);
            siteLayV.setOnClickListener(this.clickListener);
            View siteGpsV = this.menuView.findViewById(R.id.site_gps);
            siteGpsV.setOnClickListener(this.clickListener);
            View siteSignal = this.menuView.findViewById(R.id.site_signl);
            siteSignal.setOnClickListener(this.clickListener);

            this.popupWindow = new PopupWindow(
                    this.menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Focusable so the popup, rather than the window below it, receives key events.
            this.popupWindow.setFocusable(true);
            this.popupWindow.update();
            this.popupWindow.setAnimationStyle(R.style.PopupTitleAnimation);
        }

        // Runs on every call, including when the cached window is reused.
        this.popupWindow.showAsDropDown(parent);
    }
    
}
