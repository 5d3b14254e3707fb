package com.ralvelia.oa.android.adapter.lawcase;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.LawCaseBean;
import com.ralvelia.oa.android.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.List;

/**
 * Lists the cases that can be linked, in the case nature row layout, with a tick on the rows marked
 * true in isSelected. The list and the marks belong to the view, which changes them and calls
 * notifyDataSetChanged.
 */
@SuppressLint("InflateParams")
public class RelevanceCaseApater extends BaseAdapter {

	private BaseActivity context;
	private List<LawCaseBean> mDatas;
	private HashMap<Integer, Boolean> isSelected;

	/** The handler belongs to the view's pull-to-refresh; rows post nothing to it. */
	public RelevanceCaseApater(BaseActivity context, Handler handler, List<LawCaseBean> list,
			HashMap<Integer, Boolean> isSelected) {
		this.context = context;
		mDatas = list;
		this.isSelected = isSelected;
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

		holder.tv_nature_name.setText(mDatas.get(position).name);
		holder.iv_nature_tip.setVisibility(Boolean.TRUE.equals(isSelected.get(position)) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	class ViewHolder {
		private TextView tv_nature_name;
		private ImageView iv_nature_tip;
	}
}
