/*
 * Applies progress messages from download and unzip tasks to the adapter's items on the handler's
 * thread. Each bundle carries isGroup, state, positionG, and for children positionC, plus
 * downProcess for progress. State -1 is an error and shows a toast, -2 resets without a toast, 6
 * is progress, 7 means the download finished and starts an UnzipTask, and 101 marks the item done.
 * Every message ends with a list redraw.
 */
package com.symeza.wangyoubao.app.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Executors;

final class DownloadMessageCallback implements Handler.Callback {

	final DownloadExpandableAdapter adapter;

	DownloadMessageCallback(DownloadExpandableAdapter adapter) {
		
		this.adapter = adapter;
	}

	@Override
	public final boolean handleMessage(Message msg) {

		int state;
		final Bundle bundle = msg.getData();

		// isGroup picks the target: the group at positionG, or the child at positionC in that
		// group's child list.
		if (bundle.getBoolean("isGroup")) {

			state = bundle.getInt("state");
			
			switch (state) {
			// Resets the group to idle and selects all of its children so their buttons show
			// again.
			case -1:
				adapter.showToast("下载错误，请检查网络是否通畅或稍等再试！");
				adapter.groups.get(
						bundle.getInt("positionG")).setSize(0L);
				for (int i = 0; i < adapter
						.getChildrenCount(bundle.getInt("positionG")); i++) {
					adapter.childrenByGroup
							.get(adapter.groups.get(
									bundle.getInt("positionG"))
									.getUrl()).get(i).setSelected(true);
				}
				break;
			// Same reset as -1 but without the toast.
			case -2:
				adapter.groups.get(bundle.getInt("positionG")).setSize(0L);
				for (int i = 0; i < adapter
						.getChildrenCount(bundle.getInt("positionG")); i++) {
					adapter.childrenByGroup
							.get(adapter.groups.get(
									bundle.getInt("positionG"))
									.getUrl()).get(i).setSelected(true);
				}
				break;
			// downProcess goes straight into size, and the row shows it as a percent.
			case 6:
				adapter.groups.get(
						bundle.getInt("positionG")).setSize(
						bundle.getLong("downProcess"));
				break;
			// Size 100 hides the button and percent label and shows the status text instead. The
			// unzip runs on the shared pool, which is recreated if cancelAll shut it down.
			case 7:
				adapter.groups.get(
						bundle.getInt("positionG")).setSize(100L);
				adapter.groups.get(
						bundle.getInt("positionG")).setStatus(
						"正在解压");
				if (adapter.executor == null || adapter.executor.isShutdown()){
					adapter.executor = Executors.newFixedThreadPool(4);
				}
				adapter.executor.submit(new UnzipTask(adapter, bundle));
				break;
			// Only the status text changes; size stays at 100.
			case 101:
				adapter.groups.get(
						bundle.getInt("positionG")).setStatus("完成");
				break;
			default:
				break;
			}
		} else {
			
			state = bundle.getInt("state");
			
			switch (state) {
			// A child error resets only that child; no other items change.
			case -1:
				adapter.showToast("下载错误，请检查网络是否通畅或稍等再试！");
				adapter.childrenByGroup
						.get(adapter.groups.get(
								bundle.getInt("positionG"))
								.getUrl())
						.get(bundle.getInt("positionC")).setSize(0L);
				break;
			case -2:
				adapter.childrenByGroup
						.get(adapter.groups.get(
								bundle.getInt("positionG"))
								.getUrl())
						.get(bundle.getInt("positionC")).setSize(0L);
				break;
			case 6:
				adapter.childrenByGroup
						.get(adapter.groups.get(
								bundle.getInt("positionG"))
								.getUrl())
						.get(bundle.getInt("positionC")).setSize(
								bundle.getLong("downProcess"));
				break;
			case 7:
				adapter.childrenByGroup
						.get(adapter.groups.get(
								bundle.getInt("positionG"))
								.getUrl())
						.get(bundle.getInt("positionC")).setSize(100L);
				adapter.childrenByGroup
						.get(adapter.groups.get(
								bundle.getInt("positionG"))
								.getUrl())
						.get(bundle.getInt("positionC")).setStatus(
								"正在解压");
				if (adapter.executor == null || adapter.executor.isShutdown()){
					adapter.executor = Executors.newFixedThreadPool(4);
				}
				adapter.executor.submit(new UnzipTask(adapter, bundle));
				break;
			case 101:
				adapter.childrenByGroup
						.get(adapter.groups.get(
								bundle.getInt("positionG"))
								.getUrl())
						.get(bundle.getInt("positionC")).setStatus(
								"完成");
				break;
			default:
				break;
			}
		}
		adapter.notifyDataSetChanged();
		// Returning false lets the Handler run its own handleMessage too, which a plain Handler
		// leaves empty.
		return false;
	}

}
