/*
 * Shows the detail fields of one contact as rows of label and value. An empty value is shown as a
 * placeholder, and rows whose type is "1" and have a real value also show call and message icons.
 * Those icons pass the row's value to the shared phone-dialog and message helpers. Rows are
 * recycled through a view holder, and the click listeners are attached again on every bind so they
 * always use the current row's value.
 */
package com.ralvelia.oa.android.adapter.addressbook;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.InfoItem;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.util.CommonUtil;
import com.ralvelia.oa.android.util.StringUtil;

import java.util.List;

/**
 * <p>
 * 类描述: ContactsInfoAdapter
 * </p>
 */

public class ContactsInfoAdapter extends BaseAdapter {

	/**
	 * Kept by reference; each entry supplies itemName, itemValue and itemType.
	 */
	private List<InfoItem> items;
	private Activity activity;

	public ContactsInfoAdapter(BaseActivity activity, List<InfoItem> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 填充View
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View contactsInfoItem;
		// Only a new row is inflated and its child views looked up; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			contactsInfoItem = activity.getLayoutInflater().inflate(
					R.layout.contacts_detail_info_item, null);
			viewHolder.tv_name = (TextView) contactsInfoItem
					.findViewById(R.id.contacts_info_item_name);
			viewHolder.tv_Value = (TextView) contactsInfoItem
					.findViewById(R.id.contacts_info_item_value);
			viewHolder.tv_phone = (ImageView) contactsInfoItem
					.findViewById(R.id.contacts_info_item_phone_iv);
			viewHolder.tv_message = (ImageView) contactsInfoItem
					.findViewById(R.id.contacts_info_item_message_iv);
			contactsInfoItem.setTag(viewHolder);
		} else {
			viewHolder = (ContactsInfoAdapter.ViewHolder) convertView.getTag();
			contactsInfoItem = convertView;
		}
		viewHolder.tv_name.setText(items.get(position).itemName);
		String itemValue = items.get(position).itemValue;
		String itemName = items.get(position).itemName;
		String itemType = items.get(position).itemType;
		// Null or empty values become the placeholder, so the value text never keeps a recycled
		// row's old content.
		if (StringUtil.isNullString(itemValue)) {
			itemValue = "无";
		}
		viewHolder.tv_Value.setText(itemValue);
		Log.d("position=", position + "====" + itemName);

		// Requires type "1" and a real value, so a type-1 row with no value hides both icons.
		// itemType must be non-null here.
		if (itemType.equals("1") && !"无".equals(itemValue)) {
			viewHolder.tv_phone.setVisibility(View.VISIBLE);
			viewHolder.tv_message.setVisibility(View.VISIBLE);
		} else {
			// Hidden explicitly because a recycled row may have shown them for an earlier
			// position.
			viewHolder.tv_phone.setVisibility(View.GONE);
			viewHolder.tv_message.setVisibility(View.GONE);
		}
		// Captured per bind, so listeners attached to a recycled row use this row's value rather
		// than the previous one.
		final String finalValue = itemValue;
		//点击电话
		contactsInfoItem.findViewById(R.id.contacts_info_item_phone_iv)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Uses the value as the phone number and the activity as the context for
						// the dialog.
						CommonUtil.showPhoneDialog(finalValue,activity);
					}
				});
		//点击短信
		contactsInfoItem.findViewById(R.id.contacts_info_item_message_iv)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the message flow with an empty body, addressed to the row's value.
						CommonUtil.sendMessage("",activity,finalValue);
					}
				});
		return contactsInfoItem;
	}

	class ViewHolder {
		private TextView tv_name;
		private TextView tv_Value;
		private ImageView tv_phone;
		private ImageView tv_message;
	}
}
