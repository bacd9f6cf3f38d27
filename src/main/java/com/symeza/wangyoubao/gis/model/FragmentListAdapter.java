/*
 * A fragment pager adapter over a position-to-fragment map. The page count is the map size, so
 * keys should run 0 to size-1, and a missing key makes getItem return null.
 */
package com.symeza.wangyoubao.gis.model;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.HashMap;

//自定义滑动模式adapter
public final class FragmentListAdapter extends FragmentPagerAdapter {

	private FragmentManager fragmentManager; 
	private HashMap<Integer, Fragment> fragments;

	public FragmentListAdapter(FragmentManager fm, HashMap<Integer, Fragment> fragments) {
		super(fm);
		fragmentManager = fm;
		this.fragments = fragments;
	}

	@Override
	public final int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public final Fragment getItem(int pid) {
		return fragments.get(pid);
	}

	@Override
	public final int getItemPosition(Object object) { 
		// POSITION_NONE makes the pager drop every current page on notifyDataSetChanged and ask
		// for them again, so changes to the map show up.
		return POSITION_NONE; 
	} 
}
