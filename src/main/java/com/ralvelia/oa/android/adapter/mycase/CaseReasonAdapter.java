/*
 * Shows case reasons as an expandable list: each group row shows its letter, and each child row
 * shows a reason name with a checkbox. A child is ticked when setStatus last stored true for its
 * group and child positions, or when its all_dic_cause_id appears in the preselected list given to
 * the constructor. Group and child rows are both recycled through holders kept in the view tag.
 */
package com.ralvelia.oa.android.adapter.mycase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.mycase.CaseReasonChild;
import com.ralvelia.oa.android.model.mycase.CaseReasonGroup;

import java.util.HashMap;
import java.util.List;

@SuppressLint({ "UseSparseArrays", "InflateParams" })
public class CaseReasonAdapter extends BaseExpandableListAdapter {

	private List<CaseReasonGroup> mDatas;
	private Context context;
	// Preselected reasons; when null, only the states stored through setStatus apply.
	private List<CaseReasonChild> datas;

	public CaseReasonAdapter(Context context, List<CaseReasonGroup> list, List<CaseReasonChild> list2) {
		mDatas = list;
		this.context = context;
		datas = list2;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mDatas.get(groupPosition).child.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder;
		// 用于保存checkBox的状态
		HashMap<Integer, Integer> index = new HashMap<Integer, Integer>();
		// This single-entry map is the lookup key into map. HashMap equality compares contents, so
		// it equals any map holding the same group-to-child entry that was passed to setStatus.
		index.put(groupPosition, childPosition);// 把组名和组中子元素的位置添加到index中
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.case_reason_child, null);
			childViewHolder = new ChildViewHolder();
			childViewHolder.tv_case_reason_content = (TextView) convertView.findViewById(R.id.tv_case_reason_content);
			childViewHolder.cb_case_reason_status = (CheckBox) convertView.findViewById(R.id.cb_case_reason_status);
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}

		String temp = mDatas.get(groupPosition).child.get(childPosition).name;
		// A null name is shown as an empty string.
		childViewHolder.tv_case_reason_content.setText(temp == null ? "" : temp);

		// 判断此选项是否选中
		if (map.get(index) != null && map.get(index) == true) {
			// Both branches set the checkbox, so a recycled row never keeps the previous child's
			// tick.
			childViewHolder.cb_case_reason_status.setChecked(true);
		} else
			childViewHolder.cb_case_reason_status.setChecked(false);
		
		//判断默认选项是否选中
		if(datas != null) {
			// A match against any preselected id forces the tick on after the stored state is
			// applied, so setStatus(false) cannot untick a preselected reason. For example, if
			// reason X is in datas, it shows checked whatever was stored for it.
			for(int i=0;i<datas.size();i++) {
				if(mDatas.get(groupPosition).child.get(childPosition).all_dic_cause_id.equals(datas.get(i).all_dic_cause_id)) {
					childViewHolder.cb_case_reason_status.setChecked(true);
					break;
				}
			}
		}

		return convertView;
	}

	private class ChildViewHolder {
		TextView tv_case_reason_content;
		CheckBox cb_case_reason_status;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mDatas.get(groupPosition).child.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mDatas.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mDatas.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.case_reson_group, null);
			holder = new GroupViewHolder();
			holder.tv_case_reason_group = (TextView) convertView.findViewById(R.id.tv_case_reason_group);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		CaseReasonGroup group = mDatas.get(groupPosition);
		holder.tv_case_reason_group.setText(group.letter);
		return convertView;
	}

	private class GroupViewHolder {
		TextView tv_case_reason_group;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which shift when the lists change.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	// 为了保持CheckBox状态（是否选中）的唯一性，所以把状态放在外面类维护
	private HashMap<HashMap<Integer, Integer>, Boolean> map = new HashMap<HashMap<Integer, Integer>, Boolean>();

	// 设置checkBox的状态
	public void setStatus(HashMap<Integer, Integer> index, boolean isChecked) {
		// index should be a one-entry map of group position to child position. It must not change
		// after this call, because a key that changes inside a HashMap can no longer be found.
		map.put(index, isChecked);
	}
}
