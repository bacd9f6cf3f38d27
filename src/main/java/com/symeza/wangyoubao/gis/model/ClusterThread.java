/*
 * Clusters the projected points off the UI thread and posts the cluster list to the manager's
 * Handler as message 11337746. buildGrid must run before regroup, which reads the grid it creates.
 */
package com.symeza.wangyoubao.gis.model;

import java.util.List;

// 分组线程
final class ClusterThread extends Thread {
	final CellOverlayManager manager;
	private final List basePointList;

	ClusterThread(CellOverlayManager m, List l) {
        manager = m;
		basePointList = l;
	}

	@Override
	public final void run() {

		PointClusterer clusterer = new PointClusterer();

		clusterer.buildGrid(basePointList);
		clusterer.regroup();

		List<Cluster> clusters = clusterer.getClusters();

		manager.mHandler
				.obtainMessage(11337746, clusters)
				.sendToTarget();
	}
}
