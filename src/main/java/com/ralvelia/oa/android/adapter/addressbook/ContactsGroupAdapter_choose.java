/*
 * Binds a list of named groups, each holding a list of members, to an expandable list in which
 * every member row has a checkbox. Group rows show the group name, with a background that depends
 * on whether the group is expanded. Child rows show the member name and take their checked state
 * from the group's own selection list, read by the same child index. The adapter only reads the
 * supplied list, so whoever changes the selection flags must refresh the list themselves.
 */
package com.ralvelia.oa.android.adapter.addressbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.addressbook.GroupContactsBean;

import java.util.List;

/** 群组类型(选择model) **/
public class ContactsGroupAdapter_choose extends BaseExpandableListAdapter {
	/**
	 * Built once from the constructor's context and reused to inflate every recycled row.
	 */
	private LayoutInflater inflater;
	/**
	 * Held by reference, so outside edits to the groups or their members show on the next refresh.
	 */
	private List<GroupContactsBean> mainList;

	public ContactsGroupAdapter_choose(Context context,
			List<GroupContactsBean> mainList) {
		inflater = LayoutInflater.from(context);
		this.mainList = mainList;
	}

	@Override
	public int getGroupCount() {
		return mainList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// Assumes each group's members list is non-null; an empty list gives a group with no
		// children.
		return mainList.get(groupPosition).members.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mainList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mainList.get(groupPosition).members.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Negative child position, so ids repeat across groups; with hasStableIds false the list
		// does not rely on them.
		return -childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder groupHolder = null;
		if (convertView == null) {
			convertView = createGroupView();
			groupHolder = new GroupViewHolder();
			groupHolder.columnNameTV = (TextView) convertView
					.findViewById(R.id.column_name_tv);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupViewHolder) convertView.getTag();
		}
		GroupContactsBean g = mainList.get(groupPosition);
		
		// Swaps the drawable on every bind because a recycled group row may still carry the other
		// state's background.
		if(isExpanded)
		{
			convertView.setBackgroundResource(R.drawable.group_bottom_bg_2);
		}
		else
		{
			convertView.setBackgroundResource(R.drawable.group_right_bg_2);
		}
		groupHolder.columnNameTV.setText(g.name);
			return convertView;
		}
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childHolder = null;
		if (convertView == null) {
			convertView = createChildView();
			childHolder = new ChildViewHolder();
			childHolder.desTV = (TextView) convertView
					.findViewById(R.id.contacts_child_tv);
			childHolder.cb = (CheckBox) convertView
					.findViewById(R.id.cb_item);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildViewHolder) convertView.getTag();
		}
		childHolder.desTV.setText(mainList.get(groupPosition).members.get(childPosition).name);
		// The selection list is indexed in step with members, so position 2 in members maps to
		// flag 2 here.
		Boolean checked = mainList.get(groupPosition).getIsSeclected().get(childPosition);
		// A null flag counts as unchecked, and the flag is always written so a recycled checkbox
		// cannot keep the previous row's tick.
		childHolder.cb.setChecked(checked != null && checked);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private View createChildView() {
		// Inflated without a parent, so the layout's root sizing is left to the list.
		return inflater.inflate(R.layout.column_child_setting_layout_choose, null);
	}

	private View createGroupView() {
		return inflater.inflate(R.layout.column_group_item_layout, null);
	}

	private class ChildViewHolder {
		TextView desTV;
		CheckBox cb;
	}

	private class GroupViewHolder {
		TextView columnNameTV;;
	}
}
