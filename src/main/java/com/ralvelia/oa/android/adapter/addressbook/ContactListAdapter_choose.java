/*
 * Contact list adapter whose rows show a name and a checkbox. Each row is built from three
 * parallel structures indexed by position: the bean list supplies the name, visibleChildList
 * decides whether the checkbox is shown, and isSelected gives its checked state. The caller owns
 * the two side structures and must keep an entry for every position.
 */
package com.ralvelia.oa.android.adapter.addressbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.addressbook.ContactsBean;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactListAdapter_choose extends BaseAdapter {
	private ArrayList<ContactsBean> list ;
	private ArrayList<Boolean> visibleChildList ;
	private Context mcontent ;
	/**
	 * Keyed by row position; a missing key unboxes null in getView and throws.
	 */
	private HashMap<Integer,Boolean> isSelected;
	private LayoutInflater inflater = null;
	ViewHolder holder = null;
	
	
	public ContactListAdapter_choose(Context mcontent ,ArrayList<ContactsBean> list,ArrayList<Boolean> visibleChildList,HashMap<Integer,Boolean> isSelected) {
		super();
		this.mcontent = mcontent;
		this.list = list;
		inflater = LayoutInflater.from(mcontent);
		this.visibleChildList = visibleChildList;	
		this.isSelected = isSelected;
	}

	@Override
	public int getCount() {
		if(list!=null && list.size()>0){
			return list.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if(list!=null && list.size()>position){
			return list.get(position);
		}else{
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.column_child_setting_layout_choose, null);
			holder.contacts_child_tv = (TextView) convertView.findViewById(R.id.contacts_child_tv);
			holder.cb = (CheckBox)convertView.findViewById(R.id.cb_item);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		//显示
		ContactsBean bean = list.get(position);
		holder.contacts_child_tv.setText(bean.name);
		// GONE, not INVISIBLE, so a hidden checkbox takes no space in the row.
		if(visibleChildList.get(position)){
			holder.cb.setVisibility(View.VISIBLE);
		}else{
			holder.cb.setVisibility(View.GONE);
		}
		// The checked state is set on every bind, hidden or not, so a reused row never keeps the
		// previous row's tick.
		holder.cb.setChecked(isSelected.get(position));
		return convertView;
	}
	
	class ViewHolder {
		private TextView contacts_child_tv;
		CheckBox cb;
	}
}
