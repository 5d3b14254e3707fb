/*
 * Binds letter-sorted groups of members to an expandable list where every member row has a
 * checkbox. Each child row shows the member name and reads its checked state from the group's
 * selection list at the same child index. Group rows show only the group name. The adapter keeps
 * no selection state of its own and reads everything from the supplied groups.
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

import java.util.ArrayList;

/** 群组类型（字母排序）adapter **/
public class ContactsGroupAdapter_sort_choose extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	/**
	 * Kept by reference, so changes to the groups or their flags appear after the list is
	 * refreshed.
	 */
	private ArrayList<GroupContactsBean> mainList;
	
	public ContactsGroupAdapter_sort_choose(Context context, ArrayList<GroupContactsBean> mainList) {
		inflater = LayoutInflater.from(context);
		this.mainList = mainList;
	}

	@Override
	public int getGroupCount() {
		return mainList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// Fails if a group's members list is null; an empty list simply yields no children.
		return  mainList.get(groupPosition).members.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return  mainList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mainList.get(groupPosition).members.get( childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids repeat across groups, which is allowed because hasStableIds returns false.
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
		groupHolder.columnNameTV.setText( g.name);
		// Clickable group rows handle the touch themselves.
		convertView.setClickable(true);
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
		// A null flag at this index is shown as unchecked. Every path calls setChecked, so a
		// reused row does not keep a stale tick.
		if(mainList.get(groupPosition).getIsSeclected().get(childPosition)!=null){
		    childHolder.cb.setChecked(mainList.get(groupPosition).getIsSeclected().get(childPosition));
		}else{
			childHolder.cb.setChecked(false);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	private View createChildView() {
		// The same checkbox child layout is used for every row, so the holder fields always exist.
		return inflater.inflate(R.layout.column_child_setting_layout_choose,
				null);
	}

	private View createGroupView() {
		return inflater.inflate(R.layout.letter_group_item_layout, null);
	}

	private class ChildViewHolder {
		TextView desTV;
		CheckBox cb;
	}

	private class GroupViewHolder {
		TextView columnNameTV;
	}
}
