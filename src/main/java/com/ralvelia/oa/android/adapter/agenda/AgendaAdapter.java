/*
 * Binds a flat list of AgendaListRes entries to rows that show the username, the content, a
 * formatted start date and a reminder icon. Rows are reused through ViewHolder tags.
 */
package com.ralvelia.oa.android.adapter.agenda;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.agenda.AgendaListRes;
import com.ralvelia.oa.android.util.StringDateUtil;

import java.util.List;

public class AgendaAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * May be null: getCount then reports 0 and getItem returns null, so getView is never asked for
	 * a row.
	 */
	private List<AgendaListRes> lists;
	public AgendaAdapter(Context mContext,List<AgendaListRes> lists) {
		super();
		this.mContext=mContext;
		this.lists=lists;
	}
	@Override
	public int getCount() {
		if(lists==null){
			return 0;
		}
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		if(lists==null){
			return null;
		}
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	@SuppressLint("ViewHolder")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.listitem_agenda, parent,false);
			holder.tv_agenda_name=(TextView) convertView.findViewById(R.id.tv_agenda_name);
			holder.tv_agenda_content=(TextView) convertView.findViewById(R.id.tv_agenda_content);
			holder.tv_agenda_time=(TextView) convertView.findViewById(R.id.tv_agenda_time_item);
			holder.iv_agenda_tip=(ImageView) convertView.findViewById(R.id.iv_agenda_tip_item);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.tv_agenda_name.setText(lists.get(position).username);
		holder.tv_agenda_content.setText(lists.get(position).content);
		// startdate goes through StringDateUtil.stringUtil before display, unlike the unformatted
		// date in AgendaSortAdapter.
		holder.tv_agenda_time.setText(StringDateUtil.stringUtil(lists.get(position).startdate));
		// The reminder icon shows only when remindList has at least one entry, and remindList must
		// be non-null here. Both branches set visibility since a recycled row may still carry the
		// previous item's state.
		if(lists.get(position).remindList.size()>0){
			holder.iv_agenda_tip.setVisibility(View.VISIBLE);
		}else{
			holder.iv_agenda_tip.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder{
		private TextView tv_agenda_name;
		private TextView tv_agenda_content;
		private TextView tv_agenda_time;
		private ImageView iv_agenda_tip;
	}
}
