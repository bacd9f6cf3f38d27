/*
 * Keeps the page indicator in step with the pager by passing each selected page index to
 * updatePageIndicator; scroll progress and scroll state are ignored.
 */
package com.symeza.wangyoubao.gis.activity;

import android.support.v4.view.ViewPager;

/**
 * 分页条目更新监听器.
 *
 */
final class CellPagerPageListener implements ViewPager.OnPageChangeListener
{
    final AW_CellPagerDetailActivity activity;
    /** Constructor------ */
    CellPagerPageListener(AW_CellPagerDetailActivity a){
        this.activity = a;
    }
    public void onPageScrollStateChanged(int arg0) { }
    public void onPageScrolled(int arg0, float arg1, int arg2) {}
    public void onPageSelected(int i) {
        this.activity.updatePageIndicator(i);
    }
}
