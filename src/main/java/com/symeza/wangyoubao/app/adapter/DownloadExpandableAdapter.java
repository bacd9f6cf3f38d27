/*
 * Expandable list adapter for downloadable items. Group rows come from a list, and child rows come
 * from a map keyed by each group's URL; setData supplies both and must run before any child row is
 * used. A row button starts or cancels a DownloadTask through ChildClickListener and toggleTask.
 * Downloads and unzips share one thread pool of four. Tasks report back through a Handler bound to
 * the thread that built the adapter, and DownloadMessageCallback updates each item's size (0 idle,
 * 1 started, then percent) and status and redraws the list.
 */
package com.symeza.wangyoubao.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.android.volley.util.MyToast;
import com.android.zwq.ftp.FtpUtil;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.activity.DownloadItem;
import com.symeza.wangyoubao.app.config.StoragePaths;
import com.symeza.wangyoubao.app.config.DensityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DownloadExpandableAdapter extends BaseExpandableListAdapter {

	Context context;
	/**
	 * Created in toggleTask and also recreated by DownloadMessageCallback when it is missing or
	 * shut down.
	 */
	ExecutorService executor;
	/**
	 * Holds only the most recently started task; other running tasks can be reached only through
	 * the two maps.
	 */
	DownloadTask currentTask;
	ExpandableListView listView;

	List<DownloadItem> groups;
	/**
	 * The key is the group item's getUrl value; getChild and getChildrenCount depend on that
	 * pairing.
	 */
	HashMap<String, List<DownloadItem>> childrenByGroup;

	/**
	 * Keyed by download URL. Starting the same URL twice replaces the entry, so a later cancel
	 * reaches only the newest task.
	 */
	HashMap<String, Runnable> groupTasks = new HashMap<String, Runnable>();
	HashMap<String, Runnable> childTasks = new HashMap<String, Runnable>();

	/**
	 * Created without a Looper argument, so messages are handled on the thread that constructed
	 * the adapter.
	 */
	Handler handler;
	/**
	 * Root directory plus app directory plus a trailing slash, fixed for the adapter's lifetime.
	 */
	final String downloadDir;
	private LayoutInflater inflater;
	private int buttonHeight, buttonWidth;

	/**
	 * One listener of each kind serves every row; each finds its row through the view tags.
	 */
	private View.OnClickListener groupClickListener = new GroupClickListener(this), childClickListener = new ChildClickListener(
			this);

	public DownloadExpandableAdapter(Context context, LayoutInflater inflater,
			ExpandableListView listView) {

		DownloadMessageCallback c = new DownloadMessageCallback(this);
		handler = new Handler(c);
		downloadDir = StoragePaths.getInstance().getRootDir() + StoragePaths.getInstance().getAppDir()+"/";
		this.context = context;
		this.inflater = inflater;
		this.listView = listView;
		// Button size is 40 dp by 60 dp, converted to pixels once and applied to every visible row
		// button.
		buttonHeight = DensityUtil.dipToPx(40f);
		buttonWidth = DensityUtil.dipToPx(60f);
		// The FTP settings come from string resources. A port string that is not a number makes
		// parseInt throw, and construction fails.
		FtpUtil.getInstances().setIpPort(context.getString(R.string.FTP_IP),
				Integer.parseInt(context.getString(R.string.FTP_PORT)),
				context.getString(R.string.FTP_USER),
				context.getString(R.string.FTP_PASS));
	}

	void showToast(String message) {
		MyToast.getInstance(context).showCommon(message, Gravity.CENTER);
	}

	// 开始下载该地址的任务，或取消已在运行的任务
	void toggleTask(String url, boolean start, boolean isGroup,
			int groupIndex, int childIndex) {

		// Created on first use, and again after cancelAll shuts it down. Shared with UnzipTask, so
		// at most four downloads and unzips run at once.
		if (executor == null || executor.isShutdown()) {
			executor = Executors.newFixedThreadPool(4);
		}
		// On cancel, a URL with no recorded task gives a null lookup and the cancel call throws;
		// ChildClickListener catches that.
		if (start) {
			currentTask = new DownloadTask(this, url, isGroup, groupIndex,
					childIndex);
			executor.submit(currentTask);
			if (isGroup) {
				groupTasks.put(url, currentTask);
			} else {
				childTasks.put(url, currentTask);
			}
		} else if (isGroup) {
			((DownloadTask) groupTasks.get(url)).cancel();
		} else {
			((DownloadTask) childTasks.get(url)).cancel();
		}
	}

	/**
	 * Cancels every recorded task and ignores errors from each one. shutdown then stops new
	 * submissions but lets already queued work run. The maps are not cleared.
	 */
	public final void cancelAll() {

		if (groupTasks.size() > 0) {
			for (Map.Entry<String, Runnable> task : groupTasks.entrySet()) {
				try {
					((DownloadTask) task.getValue()).cancel();
				} catch (Exception e) {
				}
			}
		}
		if (childTasks.size() > 0) {
			for (Map.Entry<String, Runnable> task : childTasks.entrySet()) {
				try {
					((DownloadTask) task.getValue()).cancel();
				} catch (Exception e) {
				}
			}
		}
		if (executor != null) {
			executor.shutdown();
		}
	}

	public final void setData(List<DownloadItem> list,
			HashMap<String, List<DownloadItem>> listMap) {

		this.groups = list;
		this.childrenByGroup = listMap;
		notifyDataSetChanged();
	}

	@Override
	public final boolean hasStableIds() {
		// IDs are row positions, which change when the data changes.
		return false;
	}

	@Override
	public final View getGroupView(int i, boolean isExpanded, View view,
			ViewGroup parent) {

		DownloadViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.wq_adapter_db_group, null);

			holder = new DownloadViewHolder(this, view);
			view.setTag(holder);
		} else {
			holder = (DownloadViewHolder) view.getTag();
		}

		DownloadItem detail = (DownloadItem) getGroup(i);
		holder.cityText.setText(detail.getName());
		// Size 1 is the "started" marker and is shown as 0%. Example: size 1 shows "0%", and size
		// 37 shows "37%".
		long size = detail.getSize() == 1L ? 0L : detail.getSize();
		holder.sizeText.setText(String.format("%d%s", size, "%"));
		// The percent label is hidden when idle (0) and at exactly 100.
		holder.sizeText.setVisibility(detail.getSize() == 0L
				|| detail.getSize() == 100L ? View.GONE : View.VISIBLE);
		// At 100 or more the status text set by DownloadMessageCallback takes the button's place.
		if (detail.getSize() >= 100L) {
			holder.downYesText.setText(detail.getStatus());
			holder.downYesText.setVisibility(View.VISIBLE);
			holder.downButton.setVisibility(View.GONE);
		} else {
			holder.downYesText.setVisibility(View.GONE);
			// Below 100, the button appears only for selected items.
			holder.downButton.setVisibility(detail.isSelected() ? View.VISIBLE
					: View.GONE);
			holder.downButton.setHeight(buttonHeight);
			holder.downButton.setWidth(buttonWidth);
		}
		holder.downButton.setProgress((int)(detail.getSize()));
		holder.downButton.setText(detail.getButtonText());
		// ChildClickListener reads these tags: type 0 marks a group button.
		holder.downButton.setTag(R.id.idType, 0);
		holder.downButton.setTag(R.id.IDgroup, i);
		holder.downButton.setOnClickListener(childClickListener);

		holder.frontLayout.setTag(R.id.IDgroup, i);
		// GroupClickListener reads this to decide between collapse and expand, so the value is the
		// one from the last bind.
		holder.frontLayout.setTag(R.id.idState, isExpanded);
		holder.frontLayout.setOnClickListener(groupClickListener);

		return view;
	}

	@Override
	public final Object getGroup(int groupPosition) {

		return groups.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	// 得到子item需要关联的数据
	@Override
	public final Object getChild(int i, int j) {

		// Unlike getChildrenCount, this does not guard a group URL that has no child list in the
		// map.
		String cityEng = groups.get(i).getUrl();
		return childrenByGroup.get(cityEng).get(j);
	}

	// 得到子item的ID
	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		// Every child of a group gets the group position as its ID.
		return groupPosition;
	}

	// 设置子item的组件
	@Override
	public final View getChildView(final int groupIndex, final int childIndex,
			boolean isLastChild, View view, final ViewGroup parent) {

		DownloadViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.wq_adapter_db_child, null);

			holder = new DownloadViewHolder(this, view);
			view.setTag(holder);
		} else {
			holder = (DownloadViewHolder) view.getTag();
		}

		DownloadItem detail = (DownloadItem) getChild(groupIndex, childIndex);
		holder.cityText.setText(detail.getName());
		long size = detail.getSize() == 1L ? 0L : detail.getSize();
		holder.sizeText.setText(String.format("%d%s", size, "%"));
		holder.sizeText.setVisibility(detail.getSize() == 0L
				|| detail.getSize() == 100L ? View.GONE : View.VISIBLE);
		if (detail.getSize() >= 100L) {
			holder.downYesText.setText(detail.getStatus());
			holder.downYesText.setVisibility(View.VISIBLE);
			holder.downButton.setVisibility(View.GONE);
		} else {
			holder.downYesText.setVisibility(View.GONE);
			holder.downButton.setVisibility(detail.isSelected() ? View.VISIBLE
					: View.GONE);
			holder.downButton.setHeight(buttonHeight);
			holder.downButton.setWidth(buttonWidth);
		}
		holder.downButton.setText(detail.getButtonText());
		holder.downButton.setProgress((int)(detail.getSize()));
		// Type 1 tells ChildClickListener to also read IDchild.
		holder.downButton.setTag(R.id.idType, 1);
		holder.downButton.setTag(R.id.IDgroup, groupIndex);
		holder.downButton.setTag(R.id.IDchild, childIndex);
		holder.downButton.setOnClickListener(childClickListener);

		return view;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		String areaEng = groups.get(groupPosition).getUrl();
		// A group with no mapped child list counts as having no children.
		return childrenByGroup.get(areaEng) == null ? 0 : childrenByGroup.get(
				areaEng).size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are not selectable; their actions go through the button listener.
		return false;
	}

}
