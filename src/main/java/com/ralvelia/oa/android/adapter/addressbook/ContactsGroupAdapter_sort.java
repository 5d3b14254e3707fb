/*
 * Binds letter-sorted groups of contacts to an expandable list that works in one of two modes. In
 * the plain mode child rows show a name and a divider line that is hidden under the last member of
 * a group. In the choose mode child rows show a checkbox whose state comes from a map of (group,
 * child) pairs filled through setStatus, and is also forced on when the contact's id matches an
 * entry in the already-chosen list. The mode is fixed by the constructor, and it decides both
 * which child layout is inflated and which holder fields are filled.
 */
package com.ralvelia.oa.android.adapter.addressbook;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.addressbook.ContactsBean;
import com.ralvelia.oa.android.model.addressbook.GroupContactsBean;

import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 类描述: 群组类型（字母排序）adapter
 * </p>
 */


@SuppressLint("InflateParams")
public class ContactsGroupAdapter_sort extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private List<GroupContactsBean> mainList;
    // 保存每个二级list的点击状态
    private HashMap<HashMap<Integer, Integer>, Boolean> map = new HashMap<HashMap<Integer, Integer>, Boolean>();
    //是否用于选择
    private boolean isChoose;
    /**
     * Contacts already chosen elsewhere; only the choose-mode constructor sets it, so it stays
     * null in plain mode.
     */
    private List<ContactsBean> datas; //已选择的成员
    /**
     * Leaves isChoose false and datas null, so rows get the divider layout and no checkbox.
     */
    public ContactsGroupAdapter_sort(Context context, List<GroupContactsBean> mainList) {//普通用法
        inflater = LayoutInflater.from(context);
        this.mainList = mainList;
    }

    public ContactsGroupAdapter_sort(Context context, List<GroupContactsBean> mainList,boolean isChoose,
                                     List<ContactsBean> datas) {//选择用（选择已有成员）
        inflater = LayoutInflater.from(context);
        this.mainList = mainList;
        this.isChoose=isChoose;
        this.datas = datas;
    }

    // 设置点击状态
    public void setStatus(HashMap<Integer, Integer> key ,boolean q) {
        // The key is a single-entry map such as {3=5}, and HashMap equality compares entries, so
        // the fresh {3=5} built in getChildView finds this value; later puts for the same pair
        // overwrite it.
        map.put(key,q);
    }

    @Override
    public int getGroupCount() {
        return mainList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Guards an empty list so no group index is looked up when there are no groups.
        if(mainList.size()==0){
            return 0;
        }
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
        groupHolder.columnNameTV.setText(g.name);
        // A clickable row handles the touch itself.
        convertView.setClickable(true);
        return convertView;
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Rebuilt on every bind as a lookup key equal in content to the one passed to setStatus
        // for this group and child.
        final HashMap<Integer, Integer> status = new HashMap<Integer, Integer>();
        status.put(groupPosition, childPosition);
        ChildViewHolder childHolder = null;
        if (convertView == null) {
            convertView = createChildView();
            childHolder = new ChildViewHolder();
            childHolder.desTV = (TextView) convertView.findViewById(R.id.contacts_child_tv);
            // Only the views this mode uses are looked up; the other holder field stays null,
            // which is fine because rows never change mode.
            if (isChoose) {
                childHolder.cb_des = (CheckBox) convertView.findViewById(R.id.cb_item);
            } else {
                childHolder.lineView = (TextView) convertView.findViewById(R.id.line);
            }
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        String name=mainList.get(groupPosition).members.get(childPosition).name;
        // A null name is shown as empty text rather than leaving a recycled row's old name.
        childHolder.desTV.setText(name==null?"":name);
        if (!isChoose) {
            // Compares against the group's size, so for 4 members the child at position 3 hides
            // the divider and positions 0 to 2 show it.
            if (mainList.get(groupPosition).members.size() == childPosition+1) {//最后一个元素隐藏分割线
                childHolder.lineView.setVisibility(View.GONE);
            } else {
                childHolder.lineView.setVisibility(View.VISIBLE);
            }
           }else {
           //判断ischeck
            if(map.get(status)!=null&& map.get(status)){
                // Set explicitly in both branches so a recycled checkbox never keeps another row's
                // state.
                childHolder.cb_des.setChecked(true);
            }else{
                childHolder.cb_des.setChecked(false);
            }
            //判断是否有已选中的,选择已有成员才用的到
            if (datas != null) {
                // Can only turn the box on: a contact whose id appears in datas shows checked even
                // if the map says false. The loop stops at the first match.
                for (int l = 0; l < datas.size(); l++) {
                    String persionId=mainList.get(groupPosition).members.get(childPosition).id;
                    String perHasChoseId = datas.get(l).id;
                    if(persionId.equals(perHasChoseId)){
                        childHolder.cb_des.setChecked(true);
                       break;
                    }
                }
            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    /**
     * Reads isChoose, so it must match the holder fields set in getChildView.
     */
    private View createChildView() {
        if (isChoose) {
            return inflater.inflate(R.layout.column_child_setting_layout_choose,null);
        } else {
            return inflater.inflate(R.layout.contacts_letter_child_layout,null);
        }
    }

    private View createGroupView() {
        return inflater.inflate(R.layout.letter_group_item_layout, null);
    }

    private class ChildViewHolder {
        TextView desTV;
        TextView lineView;
        CheckBox cb_des;
    }

    private class GroupViewHolder {
        TextView columnNameTV;
    }
}
