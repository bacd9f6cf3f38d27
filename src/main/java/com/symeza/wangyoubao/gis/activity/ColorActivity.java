/*
 * Shows three ColorFragment pages in a ViewPager and keeps them in step with a three-button radio
 * group. Checking a button moves the pager to page 0, 1 or 2 (LTE, TD, GSM), and selecting a page
 * checks the matching button, so the two callbacks use the same index order. Each fragment gets
 * its index as the "position" argument. Leaving by the back key or the title returns result code
 * 101 and finishes.
 */
package com.symeza.wangyoubao.gis.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.gis.model.FragmentListAdapter;

import java.util.HashMap;

/**
 * 颜色设置
 */
public class ColorActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
	private ViewPager viewPager;
	private RadioButton rbLte;
	private RadioButton rbTd;
	private RadioButton rbGsm;
	private FragmentListAdapter pagerAdapter;
	private HashMap<Integer, Fragment> fragments;
	
	/**
	 * 动态添加fragment
	 */
	private void addFragment(int index, Fragment fragment , Bundle bundle){
		// The index is stored both in the fragment's arguments and as its key in the map handed to
		// the pager adapter.
		bundle.putInt("position", index);
		fragment.setArguments(bundle);
		fragments.put(index, fragment);
	}
	
	/**
	 * 返回值
	 */
	@Override
	public void onBackPressed() {
		// Every exit goes through here, so the caller always receives 101.
		setResult(101);
		finish();
	}
	
	/**
	 * 单击
	 */
	public void onTitleListener(View v){
		// Routes the title tap through onBackPressed so it returns the same result.
		onBackPressed();
	}
	
	/**
	 * 选择显示的fragment
	 */
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		switch (checkedId) {
		case R.id.color_rb_lte:
			viewPager.setCurrentItem(0);
			break;
		case R.id.color_rb_td:
			viewPager.setCurrentItem(1);
			break;
		case R.id.color_rb_gsm:
			viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.wq_color_activity);
		
		TextView textView = (TextView) findViewById(R.id.titleString);
		textView.setText("设置阀值");
		
		viewPager = (ViewPager) findViewById(R.id.color_viewpager);
		rbLte = (RadioButton) findViewById(R.id.color_rb_lte);
		rbTd = (RadioButton) findViewById(R.id.color_rb_td);
		rbGsm = (RadioButton) findViewById(R.id.color_rb_gsm);
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.color_radiogroup);
		radioGroup.setOnCheckedChangeListener(this);
		
		// The map must exist before the addFragment calls, which put into it.
		fragments = new HashMap<Integer, Fragment>();
		addFragment(0, new ColorFragment(), new Bundle());
		addFragment(1, new ColorFragment(), new Bundle());
		addFragment(2, new ColorFragment(), new Bundle());
		
		pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		// A limit of 3 keeps all three pages alive when switching.
		viewPager.setOffscreenPageLimit(3);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			rbLte.setChecked(true);
			break;
		case 1:
			rbTd.setChecked(true);
			break;
		case 2:
			rbGsm.setChecked(true);
			break;
		default:
			break;
		}
	}
}
