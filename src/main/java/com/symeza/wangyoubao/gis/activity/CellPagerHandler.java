/*
 * Builds the cell configuration pager when message 708609 delivers a list of page entries. The
 * entries replace pagerItems, the ViewPager gets a new CellDetailPagerAdapter over them, and the
 * page indicator is set to the first page.
 */
package com.symeza.wangyoubao.gis.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.gis.model.CellDetailPagerAdapter;

import java.util.List;
import java.util.Map;

/**
 * Cell选项配置消息处理
 *
 */
final class CellPagerHandler implements Handler.Callback
{
    final AW_CellPagerDetailActivity activity;

    /** Constructor-------- */
    CellPagerHandler(AW_CellPagerDetailActivity a){
        this.activity = a;
    }

    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        switch (msg.what)
        {
            case 708609:
                List<Map<String, Object>> itlist = (List<Map<String, Object>>) msg.obj;
                activity.pagerItems.clear();
                activity.pagerItems.addAll(itlist);
                ViewPager viewPager = (ViewPager) activity.findViewById(R.id.viewPager);
                // A new adapter is installed on each message rather than refreshing the old one,
                // so the pager is rebuilt every time.
                viewPager.setAdapter(new CellDetailPagerAdapter(activity, activity.pagerItems));
                // updatePageIndicator is called directly for page 0, since onPageSelected does not fire for
                // the initial page.
                this.activity.updatePageIndicator(0);
            break;

            default:
                break;
        }
        return true;
    }
}
