/*
 * Shows two pages for one record in a ViewPager: GcxjFragment at position 0 and SurveyFragment at
 * 1. Each page gets a copy of the launching extras plus its own position. The radio group switches
 * pages, and onPageSelected moves the highlight between the two indicator views. A "data" extra
 * sets the title to the record's name, and its super type labels the first tab: 0 gives "工参巡检",
 * any other value gives "工参调整".
 */
package com.symeza.wangyoubao.weihu.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.bean.GcxjInfo;
import com.symeza.wangyoubao.gis.model.FragmentListAdapter;
import com.symeza.wangyoubao.weihu.gcxj.GcxjFragment;
import com.symeza.wangyoubao.weihu.gcxj.SurveyFragment;

import java.util.HashMap;

/**
 * 工参巡检分发类
 */
@SuppressLint("UseSparseArrays")
public class RoutingActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,
		RadioGroup.OnCheckedChangeListener {
	private ViewPager viewPager;
	private FragmentListAdapter adapter;
	private HashMap<Integer, Fragment> fragments;

	private void addFragment(int position, Fragment fragment, Bundle bundle) {
		// Each fragment gets its own copy, so adding "position" changes neither the shared extras
		// nor the other fragment's arguments.
		Bundle args = new Bundle(bundle);
		args.putInt("position", position);
		fragment.setArguments(args);
		// The map keyed by position is handed to FragmentListAdapter in onCreate.
		fragments.put(position, fragment);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int id) {
		switch (id) {
		case R.id.dwxj_rb_gcxj:
			viewPager.setCurrentItem(0);
			break;
		case R.id.dwxj_rb_xncs:
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_activity_routing);
		((RadioGroup) findViewById(R.id.dwxj_radiogroup)).setOnCheckedChangeListener(this);

		viewPager = (ViewPager) findViewById(R.id.dwxj_viewpager);

		fragments = new HashMap<Integer, Fragment>();

		Bundle bundle = getIntent().getExtras();
		String title = "代维巡检";
		if (bundle != null) {
			GcxjInfo info = (GcxjInfo) bundle.getSerializable("data");
			if (info != null) {
				title = info.getName();
				((RadioButton) findViewById(R.id.dwxj_rb_gcxj)).setText(info.getSuperType() == 0 ? "工参巡检" : "工参调整");
			}
		}
		// 添加Fragment
		addFragment(0, new GcxjFragment(), bundle);
		addFragment(1, new SurveyFragment(), bundle);
		// 设置标题
		((TextView) findViewById(R.id.titleString)).setText(title);

		adapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		// A limit of 2 keeps both pages alive off screen, so switching tabs does not recreate
		// either fragment.
		viewPager.setOffscreenPageLimit(2);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// 切换指示条颜色
		switch (position) {
		// Position 0 highlights img1 and position 1 highlights img2; the other indicator turns
		// transparent.
		case 0:
			findViewById(R.id.img1).setBackgroundColor(getResources().getColor(R.color.rb_sfgc));
			findViewById(R.id.img2).setBackgroundColor(getResources().getColor(R.color.transparent));
			break;
		case 1:
			findViewById(R.id.img1).setBackgroundColor(getResources().getColor(R.color.transparent));
			findViewById(R.id.img2).setBackgroundColor(getResources().getColor(R.color.rb_sfgc));
			break;
		default:
			break;
		}

	}

	public void onTitleListener(View view) {
		finish();
	}

}
