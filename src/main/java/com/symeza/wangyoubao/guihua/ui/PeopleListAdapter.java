/*
 * Shows each groupNames entry as a group with exactly one editable child row, which holds the name
 * and phone from the items map at the same index. Edits flow in two steps. FocusTagListener parses
 * the focused field's "group,column" tag into the static selectedGroup and selectedColumn.
 * PersonTextWatcher then writes each text change into that row's map. Because the selection fields
 * are static, every adapter instance shares them.
 */
package com.symeza.wangyoubao.guihua.ui;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.symeza.wangyoubao.R;

import java.util.ArrayList;
import java.util.Map;

final class PeopleListAdapter extends BaseExpandableListAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;
	private String[] groupNames;
	private ChildViewHolder holder = null;
	/**
	 * Holds one map per group, using the keys "name" and "phone". It needs at least
	 * groupNames.length entries, because rows are fetched by group position.
	 */
	ArrayList<Map<String, String>> items;
	private TextWatcher textWatcher = new PersonTextWatcher(this);
	private View.OnFocusChangeListener focusListener;

	static int selectedGroup;
	static int selectedColumn;

	public PeopleListAdapter(Context ctx, ArrayList<Map<String, String>> items, String[] groupNames) {
		this.context = ctx;
		this.items = items;
		this.groupNames = groupNames;
		inflater = LayoutInflater.from(context);
		focusListener = new FocusTagListener(this);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The whole row map is returned whatever childPosition is, since each group has a single
		// child.
		return items.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// 设置监听器的时候，用tag指定--》groupId,columnId   用setFocusListener监听获取光标所选择的列
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.peoplecheck_list_child, parent, false);
			holder = new ChildViewHolder();
			holder.nameEdit = (EditText) convertView.findViewById(R.id.rwst_name_edit);
			holder.phoneEdit = (EditText) convertView.findViewById(R.id.rwst_name_edit2);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		// The watcher is removed before setText. Otherwise, filling a recycled row would fire
		// onTextChanged and copy this row's values into whichever row and column last had focus.
		holder.nameEdit.removeTextChangedListener(textWatcher);
		holder.phoneEdit.removeTextChangedListener(textWatcher);
		Map<String, String> row = items.get(groupPosition);
		holder.nameEdit.setText(row.get("name"));
		holder.phoneEdit.setText(row.get("phone"));
		// Each tag encodes the group position and the column, 0 for name and 1 for phone, in the
		// form FocusTagListener splits on the comma.
		holder.nameEdit.setTag(groupPosition + "," + 0);
		holder.nameEdit.setOnFocusChangeListener(focusListener);
		holder.nameEdit.addTextChangedListener(textWatcher);
		holder.phoneEdit.setTag(groupPosition + "," + 1);
		holder.phoneEdit.setOnFocusChangeListener(focusListener);
		holder.phoneEdit.addTextChangedListener(textWatcher);
		// Prints every row's name and phone to standard output each time a child view is bound.
		for (Map<String, String> map : items) {
			System.out.println("map...name:" + map.get("name") + " phone:" + map.get("phone"));
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupNames[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return groupNames.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View groupView, ViewGroup parent) {
		if (groupView == null) {
			groupView = inflater.inflate(R.layout.peoplecheck_list_group, parent, false);
		}
		((TextView) groupView.findViewById(R.id.header_text)).setText(groupNames[groupPosition]);
		return groupView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
