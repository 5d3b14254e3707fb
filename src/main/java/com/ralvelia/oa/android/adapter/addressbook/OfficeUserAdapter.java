/*
 * Feeds an ExpandableListView with collapsible groups: each OfficeUserGroupBean is one group
 * headed by its letter text, and its own beans list supplies the child rows, each showing a name.
 * The list view asks for counts first, then calls getGroupView and getChildView for visible rows.
 * Those rows are reused through the two holder classes kept as view tags.
 */
package com.ralvelia.oa.android.adapter.addressbook;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.addressbook.OfficeUserGroupBean;

import java.util.List;

/**
 * Description:通信录
 * -人员名称按首字母划分分组,可折叠
 */
public class OfficeUserAdapter extends BaseExpandableListAdapter{
	/**
	 * Held by reference, not copied, so the caller's later edits show after notifyDataSetChanged.
	 * A null list reads as zero groups.
	 */
	private List<OfficeUserGroupBean> beans;
	private Activity activity;
	
	public OfficeUserAdapter(Activity activity,List<OfficeUserGroupBean> beans) {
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
		// A group whose child list is null reports zero children, so the list view never calls
		// getChild or getChildView for it.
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
	 * Ids are plain positions that shift whenever the data changes, so they are reported as
	 * unstable.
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
		// A null convertView means no recycled row is available, so one is inflated and its
		// TextView is cached in a holder tag. Later rebinds then skip findViewById.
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
		// A null name, or one that is only whitespace, falls back to a fixed placeholder so the
		// row never shows empty text.
		if(name==null||name.trim().length()==0){
			name="空";
		}
		cHolder.nameView.setText(name);
		// Only the last child hides its divider: with three children, position 2 gives 3 == 2+1
		// and the line goes GONE. Both branches set visibility because a recycled row keeps its
		// earlier state.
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
