/*
 * Shows labels as rows with a name and a checkbox, reading each row from a map by the keys name
 * and isSelected. It reuses the group-choice row layout but binds only the text and checkbox, and
 * sets no handlers on that layout's edit and delete views.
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

import java.util.ArrayList;
import java.util.HashMap;

public class ContactsChooseLableAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, Object>> list = null;
	private Context mcontext;
	private LayoutInflater inflater = null;
	/**
	 * Reassigned on each getView call to the holder of the row being bound.
	 */
	private ViewHolder holder = null;

	public ContactsChooseLableAdapter(Context context,
			ArrayList<HashMap<String, Object>> list) {
		super();
		mcontext = context;
		this.list = list;
		inflater = LayoutInflater.from(mcontext);
	}

	@Override
	public int getCount() {
		if (list != null && list.size() > 0) {
			return list.size();
		} else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end return null.
		if (list != null && list.size() > position) {
			return list.get(position);
		} else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		if (convertview == null) {
			holder = new ViewHolder();
			convertview = inflater.inflate(
					R.layout.adapter_contacts_choose_group, null);
			holder.tv = (TextView) convertview
					.findViewById(R.id.tv_contacts_choose_group);
			holder.cb = (CheckBox) convertview
					.findViewById(R.id.cb_contacts_choose_group);
			convertview.setTag(holder);
		} else {
			holder = (ViewHolder) convertview.getTag();
		}

		// isSelected is cast and unboxed, so every map needs a Boolean under that key or binding
		// throws.
		holder.cb.setChecked((Boolean) list.get(position).get("isSelected"));
		holder.tv.setText((String) list.get(position).get("name"));
		
		return convertview;
	}
	class ViewHolder {
		TextView tv;
		CheckBox cb;
	}
}
