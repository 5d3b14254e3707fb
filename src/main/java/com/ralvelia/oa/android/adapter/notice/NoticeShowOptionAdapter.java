/*
 * Lists who enrolled or voted, one row per bean showing username and createdate; each bind
 * inflates a row only when none is recycled, then sets both texts.
 */
package com.ralvelia.oa.android.adapter.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.notice.NoticeShowOptionBean;

import java.util.List;

/**
 * 报名或投票的人员名单：姓名和时间
 */
public class NoticeShowOptionAdapter extends BaseAdapter {

    private Context context;

    private List<NoticeShowOptionBean> beans;

    public NoticeShowOptionAdapter(Context context, List<NoticeShowOptionBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // beans must not be null, since size() is read directly.
        return beans.size();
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
        // With no holder, both views are looked up again on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.notice_show_option_item, null);
        }
        // Both texts are overwritten each time, because a recycled row still shows the previous
        // person.
        NoticeShowOptionBean bean = beans.get(position);
        ((TextView) convertView.findViewById(R.id.username_tv)).setText(bean.username);
        ((TextView) convertView.findViewById(R.id.createdate_tv)).setText(bean.createdate);
        return convertView;
    }
}
