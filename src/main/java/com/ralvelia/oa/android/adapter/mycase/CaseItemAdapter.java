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

import java.util.List;

/**
 * A picker list in the case nature row layout, with a tick on the entry whose id matches the
 * current choice (none when there is no current choice).
 */
@SuppressLint("InflateParams")
public abstract class CaseItemAdapter<T> extends BaseAdapter {

	private Context context;
	private List<T> mDatas;
	private T current;

	public CaseItemAdapter(Context context, List<T> list, T current) {
		this.context = context;
		mDatas = list;
		this.current = current;
	}

	protected abstract String name(T item);

	protected abstract String id(T item);

	/** whether the row gets the tick: its id is the current choice's */
	protected boolean isChosen(int position, T item) {
		return current != null && id(current) != null && id(current).equals(id(item));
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
		T item = mDatas.get(position);
		holder.tv_nature_name.setText(name(item));
		holder.iv_nature_tip.setVisibility(isChosen(position, item) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	class ViewHolder {
		private TextView tv_nature_name;
		private ImageView iv_nature_tip;
	}
}
