/*
 * Shows one construction project as three swipeable pages (RruFragment, HlqFragment, YbgcFragment)
 * tied to a radio group and three indicator views. Checking a radio button moves the pager, and
 * selecting a page recolours the indicators. Every fragment gets the launching Intent's extras, so
 * the project passed under "data" reaches each page.
 */
package com.symeza.wangyoubao.shigong.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.gis.model.FragmentListAdapter;
import com.symeza.wangyoubao.shigong.bean.SfgcInfo;
import com.symeza.wangyoubao.shigong.equipment.HlqFragment;
import com.symeza.wangyoubao.shigong.equipment.RruFragment;
import com.symeza.wangyoubao.shigong.equipment.YbgcFragment;

import java.util.HashMap;

/**
 * 施工详情
 */
@SuppressLint("UseSparseArrays")
public class SfWorkDetailActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

	private ViewPager pager;
	/**
	 * Maps page index 0 to 2 to its fragment. FragmentListAdapter builds the pager's pages from
	 * this map.
	 */
	private HashMap<Integer, Fragment> fragments;
	private FragmentListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_activity_sfwork_detail);
		((RadioGroup) findViewById(R.id.sfgc_radiogroup)).setOnCheckedChangeListener(this);
		pager = (ViewPager) findViewById(R.id.sfgc_viewpager);
		
		fragments = new HashMap<Integer, Fragment>();
		// The extras must be present and hold an SfgcInfo under "data". Otherwise addFragment or
		// the title lookup throws and onCreate fails.
		Bundle arguments = getIntent().getExtras();
		addFragment(0, new RruFragment(), arguments);
		addFragment(1, new HlqFragment(), arguments);
		addFragment(2, new YbgcFragment(), arguments);
		
		TextView mytitle = (TextView) findViewById(R.id.titleString);
		SfgcInfo info =(SfgcInfo) arguments.getSerializable("data");
		String name = info.getName();
		mytitle.setText(name);

		adapter = new FragmentListAdapter(getSupportFragmentManager(),fragments);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);
		// A limit of 3 covers both neighbours of any page, so all three fragments stay loaded
		// while switching.
		pager.setOffscreenPageLimit(3);
	}
	
	/**
	 * Closes the screen whichever view is passed in.
	 */
	public void onTitleListener(View view) {
		finish();
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each radio id selects its page. Any other id leaves the current page unchanged.
		switch(checkedId){
			case R.id.sfgc_rb_rru:
				pager.setCurrentItem(0);
				break;
			case R.id.sfgc_rb_hlq:
				pager.setCurrentItem(1);
				break;
			case R.id.sfgc_rb_ybgc:
				pager.setCurrentItem(2);
				break;
		}
	}
	
	/**
	 * Writes "position" into the given Bundle, attaches that Bundle as the fragment's arguments
	 * and records the fragment under its index.
	 */
	private void addFragment(int pageIndex, Fragment fragment, Bundle arguments) {
		arguments.putInt("position", pageIndex);
		fragment.setArguments(arguments);
		fragments.put(pageIndex, fragment);
	}
	
	/**
	 * Only page selection matters here; the scroll callbacks are empty because the interface
	 * requires them.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}
	@Override
	public void onPageSelected(int position) {
		// Colours the indicator of the selected page with rb_sfgc and makes the other two
		// transparent. Positions outside 0 to 2 change nothing.
		switch(position){
			case 0:
				findViewById(R.id.img1).setBackgroundColor(getResources().getColor(R.color.rb_sfgc));
				findViewById(R.id.img2).setBackgroundColor(getResources().getColor(R.color.transparent));
				findViewById(R.id.img3).setBackgroundColor(getResources().getColor(R.color.transparent));
				break;
			case 1:
				findViewById(R.id.img1).setBackgroundColor(getResources().getColor(R.color.transparent));
				findViewById(R.id.img2).setBackgroundColor(getResources().getColor(R.color.rb_sfgc));
				findViewById(R.id.img3).setBackgroundColor(getResources().getColor(R.color.transparent));
				break;
			case 2:
				findViewById(R.id.img1).setBackgroundColor(getResources().getColor(R.color.transparent));
				findViewById(R.id.img2).setBackgroundColor(getResources().getColor(R.color.transparent));
				findViewById(R.id.img3).setBackgroundColor(getResources().getColor(R.color.rb_sfgc));
				break;
		}
	}
	
}
