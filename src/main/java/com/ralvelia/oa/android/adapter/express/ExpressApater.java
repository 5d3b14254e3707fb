/*
 * Turns the caller's ExpressBean list into list rows. The ListView asks getCount for the row
 * total, then calls getView for each visible position. getView reuses a scrolled-off row when one
 * is given and copies four bean fields into its text views. The list is read live on every call,
 * so the caller's edits show on the next redraw.
 */
package com.ralvelia.oa.android.adapter.express;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.express.ExpressBean;

import java.util.List;

/**
 * Lists the user's express items, one row per ExpressBean, with row views reused through
 * ViewHolder. The list is the caller's own: it appends to and clears it.
 */
public class ExpressApater extends BaseAdapter {

    private Activity activity;
    private List<ExpressBean> beans;

    public ExpressApater(Activity activity, List<ExpressBean> beans) {
        this.activity = activity;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return beans == null ? 0 : beans.size();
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
        // The holder is made only with a fresh view and kept in its tag, so findViewById runs once
        // per row view, not on every bind.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.express_adapter, null);
            holder = new ViewHolder();
            holder.expressnoTv = (TextView) convertView.findViewById(R.id.tv_expressno);
            holder.senduserTv = (TextView) convertView.findViewById(R.id.tv_senduser);
            holder.receivetimeTv = (TextView) convertView.findViewById(R.id.tv_receivetime);
            holder.contentTv = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All four texts are set on every call, because a recycled row still shows the previous
        // bean's values.
        ExpressBean bean = beans.get(position);
        holder.expressnoTv.setText(bean.expressno);
        holder.senduserTv.setText(bean.sendusername);
        holder.receivetimeTv.setText(bean.receivetime);
        holder.contentTv.setText(bean.content);
        return convertView;
    }

    private class ViewHolder {
        private TextView expressnoTv, senduserTv, receivetimeTv, contentTv;
    }
}
