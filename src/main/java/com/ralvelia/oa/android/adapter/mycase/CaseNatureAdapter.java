/*
 * Lists MyCaseNature entries, one row per entry showing itemname, and shows a tip icon on the row
 * whose itemId equals the given selection's itemId. Rows are recycled through a ViewHolder kept as
 * the view tag.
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
import com.ralvelia.oa.android.model.mycase.MyCaseNature;

import java.util.List;

@SuppressLint("InflateParams") 
public class CaseNatureAdapter extends BaseAdapter {

	private Context context;
	private List<MyCaseNature> mDatas;
	private MyCaseNature myCaseNature;

	public CaseNatureAdapter(Context context, List<MyCaseNature> list, MyCaseNature myCaseNature) {
		this.context = context;
		mDatas = list;
		this.myCaseNature = myCaseNature;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView, which indexes mDatas directly, is not reached
		// for it.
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
		// When a selection is given, every row sets the icon explicitly: visible for the matching
		// itemId and gone otherwise, so a recycled row drops the previous row's state.
		if(myCaseNature != null){
			if(myCaseNature.itemId.equals(mDatas.get(position).itemId)){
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
