/*
 * Reads the stored colors for fragment.networkType off the main thread and rebuilds
 * fragment.colorMap keyed by each entry's position, where a later entry wins over an earlier one
 * at the same position. It then posts message 0 so the slots can be filled in.
 */
package com.symeza.wangyoubao.gis.activity;

import com.symeza.wangyoubao.app.bean.ColorInfo;
import com.symeza.wangyoubao.app.db.DatabaseManager;

import java.util.ArrayList;
import java.util.HashMap;

// 颜色设置缓存
final class ColorLoadThread extends Thread {
    final ColorFragment fragment;

    ColorLoadThread(ColorFragment fragment2) {
        
        fragment = fragment2;
    }

    @Override
    public final void run() {
        ArrayList arraylist = DatabaseManager.getInstance().getColorsByType(fragment.getActivity(), fragment.networkType);
        // A null list leaves the old map in place and posts nothing.
        if(arraylist != null) {
            fragment.colorMap = new HashMap();
            for(int k = 0; k < arraylist.size(); k++)
                fragment.colorMap.put(Integer.valueOf(((ColorInfo)arraylist.get(k)).getPosition()), (ColorInfo)arraylist.get(k));

            fragment.handler.sendEmptyMessage(0);
        }
    }
}
