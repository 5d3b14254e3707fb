/*
 * Renders each notice reply and lets a tap choose whom to answer. getView fills the head, name,
 * date and content, and rebuilds the attachment and sub-reply containers from scratch. It also
 * wires click listeners that pass a reply id and a target person to the shared
 * NoticeReplyPanelUtil. The adapter never changes the reply list.
 */
package com.ralvelia.oa.android.adapter.notice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.FileBean;
import com.ralvelia.oa.android.model.notice.NoticeReplyBean;
import com.ralvelia.oa.android.model.notice.NoticeSubReplyBean;
import com.ralvelia.oa.android.presenter.DownFilePresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.ui.notice.common.NoticeReplyPanelUtil;
import com.ralvelia.oa.android.util.CommonUtil;
import com.ralvelia.oa.android.util.StringUtil;

import java.util.List;

/**
 * 公告回复列表：回复人、时间、内容、附件(语音也是附件)和回复的回复；点回复或回复的回复即回复该人
 */
public class NoticeReplyAdapter extends BaseAdapter {

    private BaseActivity activity;

    private List<NoticeReplyBean> replylist;

    /**
     * Shared with the reply panel; every tap handled here ends in its setReplyId.
     */
    private NoticeReplyPanelUtil util;

    public NoticeReplyAdapter(BaseActivity activity, List<NoticeReplyBean> replylist, NoticeReplyPanelUtil util) {
        this.activity = activity;
        this.replylist = replylist;
        this.util = util;
    }

    @Override
    public int getCount() {
        // replylist must not be null, since size() is called on it directly.
        return replylist.size();
    }

    @Override
    public Object getItem(int position) {
        return replylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No holder is kept, so each view is looked up again on every bind.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.notice_reply_item, null);
        }
        final NoticeReplyBean reply = replylist.get(position);
        ImageView headIv = (ImageView) convertView.findViewById(R.id.head_iv);
        // With no face path the default head is set locally; otherwise the same default drawable
        // goes to DownFilePresenter.getURLImage with a 40 by 40 size.
        if (StringUtil.isNullString(reply.facepath)) {
            headIv.setImageResource(R.drawable.user_default_bg);
        } else {
            DownFilePresenter.getURLImage(headIv, reply.facepath, 40, 40, activity.getResources().getDrawable(R.drawable.user_default_bg));
        }
        ((TextView) convertView.findViewById(R.id.username_tv)).setText(reply.username);
        ((TextView) convertView.findViewById(R.id.replydate_tv)).setText(reply.replydate);
        TextView contentTv = (TextView) convertView.findViewById(R.id.replycontent_tv);
        contentTv.setText(reply.replycontent);
        // Content is hidden when empty and shown otherwise, because a recycled row may carry the
        // hidden state.
        contentTv.setVisibility(StringUtil.isNullString(reply.replycontent) ? View.GONE : View.VISIBLE);
        LinearLayout annexLl = (LinearLayout) convertView.findViewById(R.id.annex_ll);
        // Clearing first is required: a recycled row still holds the last reply's attachment
        // views, and without this step they would pile up under the new ones.
        annexLl.removeAllViews();
        // A null attachment list leaves the container empty.
        if (reply.relpyAnnexList != null) {
            for (FileBean file : reply.relpyAnnexList) {
                annexLl.addView(CommonUtil.createView(activity, file));
            }
        }
        LinearLayout subLl = (LinearLayout) convertView.findViewById(R.id.sub_reply_ll);
        // Cleared for the same reason as the attachment container.
        subLl.removeAllViews();
        if (reply.noticeReplyUserList != null) {
            for (final NoticeSubReplyBean sub : reply.noticeReplyUserList) {
                // Each sub-reply gets a newly inflated view on every bind. Its text reads, for
                // example, "A 回复 B：好的" for replyname A, username B and content 好的.
                View subView = activity.getLayoutInflater().inflate(R.layout.notice_sub_reply_item, null);
                ((TextView) subView.findViewById(R.id.sub_reply_tv)).setText(sub.replyname + " 回复 " + sub.username + "：" + sub.replycontent);
                ((TextView) subView.findViewById(R.id.sub_replydate_tv)).setText(sub.replydate);
                subView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The target is the parent reply's noticereplyid together with this
                        // sub-reply's replyname and userid.
                        util.setReplyId(reply.noticereplyid, sub.replyname, sub.userid);
                    }
                });
                subLl.addView(subView);
            }
        }
        // The listener is replaced on every bind so it holds the current reply, not the one a
        // recycled row showed before. Because a sub-reply view has its own click listener, a tap
        // on it is handled there.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                util.setReplyId(reply.noticereplyid, reply.username, reply.userid);
            }
        });
        return convertView;
    }
}
