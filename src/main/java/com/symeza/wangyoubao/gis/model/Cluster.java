/*
 * Holds one group of map points built by PointClusterer: the point maps in items, their count, a
 * centre in screen pixels and in map coordinates, and its grid cell. addItem keeps count equal to
 * items.size(); PointClusterer.mergeInto sets count directly.
 */
package com.symeza.wangyoubao.gis.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Cluster {
	// 分组对象(PointClusterer)
	final PointClusterer owner;
	// 覆盖物 专用数据
	public List<Map<String, Object>> items;

	// 组中点的数量
	public int count;
	// Screen point
	public int screenX;
	public int screenY;
	// 经度
	public double lng;
	// 纬度
	public double lat;
	// grid cell idx
	public int cellX;
	public int cellY;

	public Cluster(PointClusterer parent, int x, int y, int cx, int cy) {
		items = new ArrayList<Map<String, Object>>();
		owner = parent;
		screenX = x;
		screenY = y;
		cellX = cx;
		cellY = cy;
	}

	// 像组中添加覆盖物 专用数据
	public final void addItem(Map<String, Object> item) {
		items.add(item);
		// count is refreshed from the list size, not incremented.
		count = items.size();
	}
}
