/*
 * Binds one row per bean through two hooks. getView inflates or recycles the row, asks texts for
 * four strings in a fixed order and asks greyed for the status colour, then writes them into the
 * holder's views. Subclasses decide only the content; the layout, recycling and visibility rules
 * live here.
 */
package com.ralvelia.oa.android.adapter.mycase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvelia.oa.android.R;

import java.util.List;

/**
 * One case per row: name, a second line (case number or applicant), status text and time. The
 * activity owns the list and handles the clicks.
 */
@SuppressLint("InflateParams")
public abstract class CaseRowAdapter<T> extends BaseAdapter {

	private Activity activity;
	private List<T> beans;

	public CaseRowAdapter(Activity activity, List<T> beans) {
		this.activity = activity;
		this.beans = beans;
	}

	/** name, second line ("" hides it), status, time */
	protected abstract String[] texts(T bean);

	/** a greyed status: ended cases, or cases the user may not open */
	protected abstract boolean greyed(T bean);

	@Override
	public int getCount() {
		// A null list counts as no rows.
		return (null == beans) ? 0 : beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder is built only for a freshly inflated row and stored in its tag, so later
		// binds skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.mycase_adapter, null);
			holder.case_name_tv = (TextView) convertView.findViewById(R.id.case_name_tv);
			holder.case_num_tv = (TextView) convertView.findViewById(R.id.case_num_tv);
			holder.case_status_tv = (TextView) convertView.findViewById(R.id.case_status_tv);
			holder.case_time_tv = (TextView) convertView.findViewById(R.id.case_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		T bean = beans.get(position);
		// texts must return at least four entries, read by index 0 to 3; a shorter array throws
		// ArrayIndexOutOfBoundsException.
		String[] texts = texts(bean);
		holder.case_name_tv.setText(texts[0]);
		holder.case_num_tv.setText(texts[1]);
		// Visibility is set both ways on every bind, so a recycled row that hid the line for one
		// bean shows it again for the next. For example, "" or null hides the line, while "案号：A1"
		// shows it.
		holder.case_num_tv.setVisibility(texts[1] == null || texts[1].length() == 0 ? View.GONE : View.VISIBLE);
		holder.case_status_tv.setText(texts[2]);
		// When greyed returns true the status text is grey; otherwise it is contacts_blue. For
		// example, MyCaseAdapter's ended tab greys every row.
		holder.case_status_tv.setTextColor(activity.getResources().getColor(
				greyed(bean) ? R.color.grey : R.color.contacts_blue));
		holder.case_time_tv.setText(texts[3]);
		return convertView;
	}

	class ViewHolder {
		private TextView case_name_tv;
		private TextView case_num_tv;
		private TextView case_status_tv;
		private TextView case_time_tv;
	}
}
