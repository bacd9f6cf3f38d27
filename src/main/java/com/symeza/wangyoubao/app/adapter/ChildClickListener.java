/*
 * Handles clicks on the download buttons of both group and child rows. It reads the tags that the
 * adapter's getGroupView and getChildView set: idType (0 for group, 1 for child), IDgroup and
 * IDchild. An item's size works as a state flag: a value above 0 means a task is active, so the
 * click cancels it and resets the size to 0. Otherwise the click sets the size to 1 as a "started"
 * marker and starts the task through toggleTask.
 */
package com.symeza.wangyoubao.app.adapter;

import android.view.View;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.probutton.CircularProgressButton;

final class ChildClickListener implements View.OnClickListener {

	final DownloadExpandableAdapter adapter;

	ChildClickListener(DownloadExpandableAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {

		try {

			// A missing tag makes the unboxing throw; the catch at the end swallows it and the
			// click has no effect.
			final int type = (int) v.getTag(R.id.idType);
			final int groupIndex = (int) v.getTag(R.id.IDgroup);
			
			if (type == 0){
				// Each child of the group is selected only when the group button already shows
				// progress, and each child's size is reset to 0.
				for (int i = 0; i < adapter.getChildrenCount(groupIndex); i++) {
					adapter.childrenByGroup
							.get(adapter.groups.get(groupIndex).getUrl()).get(i)
							.setSelected(((CircularProgressButton) v).getProgress()>0);
					adapter.childrenByGroup
					.get(adapter.groups.get(groupIndex).getUrl()).get(i).setSize(0L);
				}
				// Example: a group at size 0 is set to 1 and its download starts, and its row then
				// shows "0%". A group at 1 or at 45 is cancelled and reset to 0.
				if (adapter.groups.get(groupIndex).getSize()>0L){
					adapter.groups.get(groupIndex).setSize(0L);
					adapter.toggleTask(adapter.groups.get(groupIndex).getUrl(),
							false, true, groupIndex, -1);
				}else{
					adapter.groups.get(groupIndex).setSize(1L);
					adapter.toggleTask(adapter.groups.get(groupIndex).getUrl(),
							true, true, groupIndex, -1);
				}
			}else{
				final int childIndex = (int) v.getTag(R.id.IDchild);

				if (adapter.childrenByGroup
				.get(adapter.groups.get(groupIndex).getUrl()).get(childIndex)
				.getSize()>0L) {
					adapter.toggleTask(adapter.childrenByGroup
							.get(adapter.groups.get(groupIndex).getUrl()).get(childIndex)
							.getUrl(), false, false, groupIndex, childIndex);
					adapter.childrenByGroup.get(adapter.groups.get(groupIndex).getUrl()).get(childIndex)
					.setSize(0L);
				}else{
					adapter.toggleTask(adapter.childrenByGroup
							.get(adapter.groups.get(groupIndex).getUrl()).get(childIndex)
							.getUrl(), true, false, groupIndex, childIndex);
					adapter.childrenByGroup.get(adapter.groups.get(groupIndex).getUrl()).get(childIndex)
					.setSize(1L);
				}
			}
			
			// Redraws the rows so the new sizes and selections show at once.
			adapter.notifyDataSetChanged();
		} catch (Exception e) {

			// Errors are only printed, so a failed click leaves the item state partly updated.
			System.out.println("错误：" + e.getMessage());
		}
	}
}
