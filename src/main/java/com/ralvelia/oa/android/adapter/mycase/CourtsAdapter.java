/*
 * Lists Courts entries in the case-nature row layout, showing each itemname and a tip icon on the
 * row whose itemId matches the given court's itemId. Rows are recycled through a ViewHolder kept
 * as the view tag, and a null list is treated as empty.
 */
package com.ralvelia.oa.android.adapter.mycase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.mycase.Courts;

import java.util.List;

@SuppressLint("InflateParams")
public class CourtsAdapter extends BaseAdapter {

	private Context context;
	private List<Courts> mDatas;
	private Courts courts;

	public CourtsAdapter(Context context, List<Courts> list, Courts courts) {
		this.context = context;
		mDatas = list;
		this.courts = courts;
	}

	@Override
	public int getCount() {
		return (null == mDatas) ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return (null == mDatas) ? null : mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_case_nature, null);
			holder.tv_nature_name = (TextView) convertView.findViewById(R.id.tv_nature_name);
			holder.iv_nature_tip = (ImageView) convertView.findViewById(R.id.iv_nature_tip);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_nature_name.setText(mDatas.get(position).itemname);
		// When a court is given, every row sets the icon explicitly: visible on the matching
		// itemId and gone otherwise, so recycled rows do not keep the previous row's icon.
		if(courts != null){
			if(courts.itemId.equals(mDatas.get(position).itemId)){
				holder.iv_nature_tip.setVisibility(View.VISIBLE);
			}else{
				holder.iv_nature_tip.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	class ViewHolder {
		private TextView tv_nature_name;
		private ImageView iv_nature_tip;
	}
}
