/*
 * Groups projected points into clusters on a square screen grid. buildGrid files each point by its
 * screen position and averages it into any cluster already in that cell. regroup merges each
 * non-empty cluster with close clusters in its eight neighbouring cells and re-files it by its new
 * centre. getClusters returns every grid entry, including those emptied by merging. buildGrid must
 * run before regroup or getClusters, which both read its grid.
 */
package com.symeza.wangyoubao.gis.model;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

//网格点分组器
public final class PointClusterer {
	private Map<String, Object> grid = null;
	/**
	 * 200 pixels: both the grid step and the centre distance under which tryMerge joins two
	 * clusters.
	 */
	private int cellSize = 80 * 2 + 40;// 组块大小，宽度和高度。
	private boolean merged = false;// 用于标记 组块是否合并了点的组块。

	// 与相邻网格中的组尝试合并
	private void tryMerge(Cluster c1, int offsetx, int offsety) {
		int idx = c1.cellX + offsetx;
		int idy = c1.cellY + offsety;
		// Same "x_y" key format as buildGrid and regroup.
		String key = String.valueOf(idx) + "_" + String.valueOf(idy);
		if (grid.get(key) != null) {
			Cluster c2 = (Cluster) grid.get(key);
			if (c2.count > 0) {

				// Example: centres (100,100) and (250,180) give ox 150, oy 80, d about 170, which
				// is under 200, so they merge.
				int ox = c2.screenX - c1.screenX;
				int oy = c2.screenY - c1.screenY;
				double d = Math.sqrt(ox * ox + oy * oy);
				// 距离足够近则merge
				if (d < cellSize) {
					merged = true;
					mergeInto(c1, c2);
				}
			}
		}
	}

	// 合并 数据到 点
	private static void mergeInto(Cluster c1, Cluster c2) {
		// Centres are count-weighted: c1 with 2 points at x 100 and c2 with 1 at x 400 give
		// (200+400)/3 = 200. Integer screen values truncate.
		int newCount = c1.count + c2.count;
		// 重新 取中心点 复合点
		c1.screenX = (c1.count * c1.screenX + c2.count * c2.screenX) / newCount;
		c1.screenY = (c1.count * c1.screenY + c2.count * c2.screenY) / newCount;
		// 重新 取中心点 复合点
		c1.lng = (c1.count * c1.lng + c2.count * c2.lng) / newCount;
		c1.lat = (c1.count * c1.lat + c2.count * c2.lat) / newCount;
		// 遍历 点中的 集合，添加 到组中
		for (int i = 0; i < c2.items.size(); i++) {
			c1.items.add(c2.items.get(i));
		}

		// The count is summed only after the averages, which need the old counts. c2 stays in the
		// grid but with count 0 and no items.
		c1.count += c2.count;
		c2.count = 0;
		c2.items.clear();
	}

	// 获取 组(cluster)集合
	public final List<Cluster> getClusters() {
		List<Cluster> ret = new ArrayList<Cluster>();
		// Order follows the HashMap; emptied clusters are included, and drawClusters skips them.
		Iterator it = grid.keySet().iterator();
		while (it.hasNext()) {
			Object oc = it.next();
			Cluster c = (Cluster) grid.get(oc);
			ret.add(c);
		}
		return ret;
	}

	public final void buildGrid(List<Map<String, Object>> basePointList) {
		grid = new HashMap<String, Object>();

		for (int k = 0; k < basePointList.size(); k++) {
			Map<String, Object> basePoint = basePointList.get(k);
			double clat = (Double) basePoint.get("Lat");
			double clng = (Double) basePoint.get("Lng");
			Point baseScreenPoint = (Point) basePoint.get("ScreenPoint");
			// Integer division truncates toward zero, so positions from -199 to 199 all fall in
			// cell 0.
			int idx = baseScreenPoint.x / cellSize;
			int idy = baseScreenPoint.y / cellSize;
			String key = String.valueOf(idx) + "_" + String.valueOf(idy);

			Cluster c = (Cluster) grid.get(key);
			if (c != null) {
				// Each new point is averaged with the current centre, not weighted by count: x
				// values 0, 0, 200 in one cell give 0, then 100.
				c.lng = (c.lng + clng) / 2;
				c.lat = (clat + c.lat) / 2;
				c.screenX = (c.screenX + baseScreenPoint.x) / 2;
				c.screenY = (c.screenY + baseScreenPoint.y) / 2;
				c.addItem(basePoint);
			} else {
				c = new Cluster(this, baseScreenPoint.x, baseScreenPoint.y, idx,
						idy);
				c.lng = (Double) basePoint.get("Lng");
				c.lat = (Double) basePoint.get("Lat");
				grid.put(key, c);
				c.addItem(basePoint);
			}
		}

	}

	// 分组
	public final void regroup() {
		// A single pass over the grid. A cluster merged into another earlier has count 0 and is
		// skipped when reached.
		merged = false;
		Map<String, Object> newgrid = new HashMap<String, Object>();
		Iterator it = grid.keySet().iterator();
		while (it.hasNext()) {
			Object oc = it.next();
			Cluster c = (Cluster) grid.get(oc);
			if (c.count == 0)
				continue;
			// 四周的 网格
			tryMerge(c, 1, 0);
			tryMerge(c, -1, 0);
			tryMerge(c, 0, 1);
			tryMerge(c, 0, -1);

			tryMerge(c, 1, 1);
			tryMerge(c, 1, -1);
			tryMerge(c, -1, 1);
			tryMerge(c, -1, -1);

			// Two clusters whose new centres share a cell are merged into one in newgrid.
			int idx = c.screenX / cellSize;
			int idy = c.screenY / cellSize;
			c.cellX = idx;
			c.cellY = idy;
			String key = String.valueOf(idx) + "_" + String.valueOf(idy);
			Cluster prev = (Cluster) newgrid.get(key);
			if (prev != null) {
				merged = true;
				mergeInto(prev, c);
			} else {
				newgrid.put(key, c);
			}
		}

		// Clusters emptied before they were reached are not carried over. Ones emptied after being
		// filed stay in the new grid with count 0.
		grid = newgrid;
	}
}
