package com.symeza.wangyoubao.app.menu.ui;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.symeza.wangyoubao.app.menu.MenuDrawer;
import com.symeza.wangyoubao.app.menu.Position;
import com.symeza.wangyoubao.app.menu.TouchFilter;

/**
 * Simple factory for creating menu drawer
 */
public class DrawerFactory implements TouchFilter {

    private static DrawerFactory instance;

    // Singleton
    private DrawerFactory() {
        super();
    }

    /**
     * Synchronized so that concurrent first calls share one instance. The factory keeps no
     * per-drawer state.
     */
    public static synchronized DrawerFactory getInstance() {
        if (instance == null) {
        	instance = new DrawerFactory();
        }
        return instance;
    }

    /**
     * Creates the menu drawer.
     * 
     * @param position Drawer position
     * @param content Main view
     * @param menu Menu view
     * @return Menu drawer
     */
    public final MenuDrawer createDrawer(Activity activity, Position position, View content, View menu) {
        // The drawer is attached behind the content. This factory is the touch filter, and its
        // only check is isSeekBar.
        MenuDrawer drawer = MenuDrawer.attach(activity, MenuDrawer.Type.BEHIND, position);
        drawer.setContentView(content);
        drawer.initDrawer();
        drawer.setMenuView(menu);
        drawer.setTouchFilter(this);
        return drawer;
    }
    
    /**
     * Returns true if the given view is a SeekBar.
     */
    @Override
	public final  boolean isSeekBar(View v) {
    	// Also true for SeekBar subclasses. A null view gives false.
    	if (v instanceof SeekBar) return true;
        return false;
    }

}
