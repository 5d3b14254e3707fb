/*
 * Expandable list adapter over contact groups. Each GroupContactsBean is a group row showing its
 * name, member count and an open or closed icon. Its members are the child rows, each showing a
 * contact's name. Group and child views are inflated without a parent and reused through holders
 * stored in their tags.
 */
package com.ralvelia.oa.android.adapter.addressbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.addressbook.ContactsBean;
import com.ralvelia.oa.android.model.addressbook.GroupContactsBean;

import java.util.List;

public class ContactsGroupAdapter extends BaseExpandableListAdapter {

	private Context context;

	public ContactsGroupAdapter(Context context,
			List<GroupContactsBean> mainList) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.mainList = mainList;
	}

	/**
	 * Assigned in the constructor and read directly on every call, never copied.
	 */
	private List<GroupContactsBean> mainList;
	private LayoutInflater inflater;

	@Override
	public int getGroupCount() {
		return mainList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Guards the empty list; otherwise members.size() is read directly, so every group needs a
		// non-null members list.
		if (mainList.size() == 0)
			return 0;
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
		// Child ids are the negated child position, e.g. child 3 gives -3 in every group, so ids
		// repeat across groups; hasStableIds returns false.
		return -childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		if (convertView == null) {
			convertView = createGroupView();
			holder = new GroupViewHolder();
			holder.columnNameTV = (TextView) convertView
					.findViewById(R.id.column_name_tv);
			holder.columnCountVt = (TextView) convertView
					.findViewById(R.id.column_group_count);
			holder.columnIv = (ImageView) convertView
					.findViewById(R.id.column_left_icon);

			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		GroupContactsBean groupColumnListBean = mainList.get(groupPosition);
		// The icon follows the expansion state on every bind, so a reused row never keeps a stale
		// icon.
		if(isExpanded){
			holder.columnIv.setImageDrawable(context.getResources().getDrawable(R.drawable.open));
		}else{
			holder.columnIv.setImageDrawable(context.getResources().getDrawable(R.drawable.close));
		}
		holder.columnNameTV.setText(groupColumnListBean.name);
		// Null members show a count of 0; the null check on columnCountVt lets the count view be
		// absent from the layout.
		if (groupColumnListBean.members != null
				&& holder.columnCountVt != null)
			holder.columnCountVt.setText(groupColumnListBean.members.size()
					+ "");
		else if (holder.columnCountVt != null)
			holder.columnCountVt.setText("0");

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		if (convertView == null) {
			convertView = createChildView();
			holder = new ChildViewHolder();
			holder.desTV = (TextView) convertView
					.findViewById(R.id.contacts_child_tv);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		ContactsBean  contactsBean = mainList.get(groupPosition).members.get(childPosition);
		holder.desTV.setText(contactsBean.name);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row reacts to clicks.
		return true;
	}

	private class ChildViewHolder {
		TextView desTV;
	}

	public class GroupViewHolder {
		TextView columnNameTV, columnCountVt;
		ImageView columnIv;
	}

	/**
	 * 创建子视图
	 */
	private View createChildView() {
		// Child rows use contacts_group_child_adapter and group rows use
		// contacts_group_item_layout, both inflated with no parent.
		return inflater.inflate(R.layout.contacts_group_child_adapter, null);
	}

	private View createGroupView() {
		return inflater.inflate(R.layout.contacts_group_item_layout, null);
	}
}
