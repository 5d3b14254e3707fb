/*
 * Shows agendas grouped under date headers in an ExpandableListView. Each AgendaSortRes is one
 * group: its dateString heads the group and its agendaList provides the child rows. No count
 * method checks for null, so groupLists and every group's agendaList must be non-null before the
 * list view first calls getGroupCount or getChildrenCount. Ids are positions and are reported as
 * unstable.
 */
package com.ralvelia.oa.android.adapter.agenda;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.agenda.AgendaSortRes;

import java.util.List;

/**
 * Silences the lint warning for inflating with a null parent, which both view methods do. With no
 * parent, the layout_ attributes on each row layout's root are not applied.
 */
@SuppressLint("InflateParams")
public class AgendaSortAdapter extends BaseExpandableListAdapter{
	private Context context;
	private List<AgendaSortRes> groupLists;
	
	public AgendaSortAdapter(Context context,List<AgendaSortRes> groupLists) {
		this.context=context;
		this.groupLists=groupLists;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groupLists.get(groupPosition).agendaList.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if(convertView==null){
			// Rows are inflated once and their views cached in an ItemHolder tag. Later calls for
			// a recycled row only rebind text and icon visibility.
			convertView=LayoutInflater.from(context).inflate(R.layout.listitem_agenda_sort_content, null);
			holder=new ItemHolder();
			holder.tv_agenda_sort_name=(TextView) convertView.findViewById(R.id.tv_agenda_sort_name);
			holder.tv_agenda_sort_content=(TextView) convertView.findViewById(R.id.tv_agenda_sort_content);
			holder.tv_agenda_sort_time_item=(TextView) convertView.findViewById(R.id.tv_agenda_sort_time_item);
			holder.iv_agenda_sort_tip_item=(ImageView) convertView.findViewById(R.id.iv_agenda_sort_tip_item);
			convertView.setTag(holder);
		}else{
			holder=(ItemHolder) convertView.getTag();
		}
		holder.tv_agenda_sort_name.setText(groupLists.get(groupPosition).agendaList.get(childPosition).username);
		holder.tv_agenda_sort_content.setText(groupLists.get(groupPosition).agendaList.get(childPosition).content);
		// startdate is shown exactly as stored, with no date formatting.
		holder.tv_agenda_sort_time_item.setText(groupLists.get(groupPosition).agendaList.get(childPosition).startdate);
		// The tip icon is visible only when the agenda has reminders. Setting GONE in the other
		// branch clears state left on a recycled row.
		if(groupLists.get(groupPosition).agendaList.get(childPosition).remindList.size()>0){
			holder.iv_agenda_sort_tip_item.setVisibility(View.VISIBLE);
		}else{
			holder.iv_agenda_sort_tip_item.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// agendaList must be non-null here. An empty list gives a group that expands to no rows.
		return groupLists.get(groupPosition).agendaList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupLists.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupLists.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
		GroupHolder holder;
		if(convertView==null){
			// The group header is inflated and cached the same way as child rows, holding only the
			// date TextView.
			convertView=LayoutInflater.from(context).inflate(R.layout.listitem_agenda_sort, null);
			holder=new GroupHolder();
			holder.tv_sort_date=(TextView) convertView.findViewById(R.id.tv_sort_date);
			convertView.setTag(holder);
		}else{
			holder=(GroupHolder) convertView.getTag();
		}
		holder.tv_sort_date.setText(groupLists.get(groupPosition).dateString);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	class GroupHolder{
		public TextView tv_sort_date;
	}
	
	class ItemHolder{
		public TextView tv_agenda_sort_name;
		public TextView tv_agenda_sort_content;
		public TextView tv_agenda_sort_time_item;
		public ImageView iv_agenda_sort_tip_item;
	}

}
