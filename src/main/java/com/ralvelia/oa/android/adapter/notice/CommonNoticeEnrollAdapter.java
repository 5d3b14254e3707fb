/*
 * Fills the enrollment grid. getView inflates a cell when none is recycled, then loads the
 * option's icon, either the local default or a remote image by URL. It also sets the option name
 * and the enrolled mark. No view holder is kept, so each bind looks up its views again.
 */
package com.ralvelia.oa.android.adapter.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.notice.OfficeNoticeOptionsBean;
import com.ralvelia.oa.android.presenter.DownFilePresenter;
import com.ralvelia.oa.android.util.StringUtil;

import java.util.List;

/**
 * 日常公告的报名选项格子：图标、选项名、是否已报名
 */
public class CommonNoticeEnrollAdapter extends BaseAdapter {

    private List<OfficeNoticeOptionsBean> options;

    private Context context;

    public CommonNoticeEnrollAdapter(List<OfficeNoticeOptionsBean> options, Context context) {
        this.options = options;
        this.context = context;
    }

    @Override
    public int getCount() {
        // options must not be null, since size() is called on it directly.
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.notice_enroll_grid_item, null);
        }
        // Every view in the cell is reset from this option, because a recycled cell still holds
        // the previous option's content. An ifenroll of 1 gives the pressed check image, and any
        // other value gives the normal one.
        OfficeNoticeOptionsBean option = options.get(position);
        ImageView optionIv = (ImageView) convertView.findViewById(R.id.option_iv);
        if (StringUtil.isNullString(option.url)) {
            optionIv.setImageResource(R.drawable.qt_enroll);
        } else {
            // The same default drawable is passed to the loader along with a 40 by 40 size.
            DownFilePresenter.getURLImage(optionIv, option.url, 40, 40, context.getResources().getDrawable(R.drawable.qt_enroll));
        }
        ((TextView) convertView.findViewById(R.id.option_tv)).setText(option.options);
        ((ImageView) convertView.findViewById(R.id.check_iv)).setImageResource(
                option.ifenroll == 1 ? R.drawable.report_select_pressed : R.drawable.report_select_normal);
        return convertView;
    }
}
