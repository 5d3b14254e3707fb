/*
 * Shows collapsible groups of names in an ExpandableListView. Each RelevanceUnitGroupBean gives a
 * header from its letter field and a list of child entries whose name fills each row. Header and
 * child rows are inflated once and then rebound through holder objects stored as view tags. Ids
 * are positions taken straight from the list given at construction.
 */
package com.ralvelia.oa.android.adapter.addressbook;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.addressbook.RelevanceUnitGroupBean;

import java.util.List;

/**
 * Description:关联单位
 * -名称按首字母划分分组,可折叠
 */
public class RelevanceUnitAdapter extends BaseExpandableListAdapter{
	/**
	 * This is the caller's list itself. When it is null, getGroupCount returns 0 and no other
	 * method is reached.
	 */
	private List<RelevanceUnitGroupBean> beans;
	private Activity activity;
	
	public RelevanceUnitAdapter(Activity activity,List<RelevanceUnitGroupBean> beans) {
		this.activity=activity;
		this.beans=beans;
	}
	
	/**
	 * 得到父目录总数
	 */
	@Override
	public int getGroupCount() {
		if(beans==null){
			return 0;
		}
		return beans.size();
	}

	/**
	 * 得到父目录中每个子目录的数量
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		if(beans==null){
			return 0;
		}
		// A null child list counts as an empty group. getChild and getChildView index the child
		// list directly, so they depend on this check keeping them from being called.
		if(beans.get(groupPosition).beans==null){
			return 0;
		}
		return beans.get(groupPosition).beans.size();
	}

	/**
	 * 获取父目录对象
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return beans.get(groupPosition);
	}

	/**
	 * 获取子目录对象
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return beans.get(groupPosition).beans.get(childPosition);
	}

	/**
	 * 父目录对应的ID
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * 子目录对应的ID
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Position-based ids change when items are inserted or removed, so stable ids are not claimed.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * 父目录对应的视图 isExpanded：false：未展开，true：已展开
	 */
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder gHolder=null;
		// A view is inflated only when the list has none to recycle. Otherwise the cached holder
		// is read back from the tag set here.
		if(convertView==null){
			convertView=activity.getLayoutInflater().inflate(R.layout.letter_adapter,parent,false);		
			gHolder =new GroupViewHolder();
			gHolder.letterView=(TextView) convertView.findViewById(R.id.letter_tv);
			convertView.setTag(gHolder);
		}else{
			gHolder=(GroupViewHolder) convertView.getTag();
		}
		gHolder.letterView.setText(beans.get(groupPosition).letter);
		convertView.setClickable(true);
		return convertView;
	}

	/**
	 * 子目录对应的视图
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder cHolder=null;
		if(convertView==null){
			 convertView =activity.getLayoutInflater().inflate(R.layout.letter_child_adapter,parent,false);	
			 cHolder=new ChildViewHolder();
			 cHolder.nameView=(TextView) convertView.findViewById(R.id.letter_child_tv);
			 cHolder.lineView=(TextView) convertView.findViewById(R.id.line);
			 convertView.setTag(cHolder);
		}else{
			cHolder=(ChildViewHolder) convertView.getTag();
		}
		String name=beans.get(groupPosition).beans.get(childPosition).name;
		// A name that is null, or that trims to length 0, is replaced by a fixed placeholder.
		if(name==null||name.trim().length()==0){
			name="空";
		}
		cHolder.nameView.setText(name);
		// The divider shows under every child except the final one. For a group of 2, child 1
		// matches 1+1 == 2 and is hidden. Setting VISIBLE in the else branch undoes GONE left on a
		// reused row.
		if(beans.get(groupPosition).beans.size()==childPosition+1){
			cHolder.lineView.setVisibility(View.GONE);
		}else{
			cHolder.lineView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * 子目录是否可选择
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	
	/**
	 * Description:GroupView的内部类
	 */
	private class GroupViewHolder{
		private TextView letterView;
	}
	

	/**
	 * Description:ChildView的内部类
	 */
	private class ChildViewHolder{
		private TextView nameView;
		private TextView lineView;
	}
}
