/*
 * Adapter for contact search results that shows only each contact's name in a single TextView,
 * reusing rows through a holder kept in the view tag.
 */
package com.ralvelia.oa.android.adapter.addressbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.addressbook.ContactsBean;

import java.util.ArrayList;

public class ContactSearchListAdapter extends BaseAdapter {
	private ArrayList<ContactsBean> list ;
	private Context mcontent ;
	private LayoutInflater inflater = null;
	/**
	 * Shared holder field, reassigned on every getView call.
	 */
	ViewHolder holder = null;
	
	
	public ContactSearchListAdapter(Context mcontent ,ArrayList<ContactsBean> list) {
		super();
		this.mcontent = mcontent;
		this.list = list;
		inflater = LayoutInflater.from(mcontent);
	}

	@Override
	public int getCount() {
		// A null or empty list yields zero rows.
		if(list!=null && list.size()>0){
			return list.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end return null rather than throwing.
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
			// The holder is kept in the view tag so a recycled row reuses its found TextView.
			convertView = inflater.inflate(R.layout.contacts_search_item_layout, null);
			holder.contacts_child_tv = (TextView) convertView.findViewById(R.id.contacts_child_tv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		//显示
		ContactsBean bean = list.get(position);
		holder.contacts_child_tv.setText(bean.name);
		return convertView;
	}
	
	class ViewHolder {
		private TextView contacts_child_tv;
	}

}
