package com.symeza.wangyoubao.app;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 百度定位回调：把定位结果显示到 LocationApplication 的状态栏
 */
public final class LocationListener implements BDLocationListener {
	final LocationApplication application;

	public LocationListener(LocationApplication application) {
		this.application = application;
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
		StringBuilder sb = new StringBuilder();
		sb.append("定位类型 : ").append(location.getLocType());
		sb.append("\n纬度 : ").append(location.getLatitude());
		sb.append("\n经度 : ").append(location.getLongitude());
		sb.append("\n精度 : ").append(location.getRadius());
		application.setStatusText(sb.toString());
	}
}
