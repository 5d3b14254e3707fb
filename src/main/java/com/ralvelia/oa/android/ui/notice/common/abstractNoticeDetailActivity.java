/*
 * Base for notice detail screens. newContentView reads noticeId and inflates the reply list and a
 * header view; onCreate then registers the activity as a net task, and its start() calls the
 * subclass load(). Once load has set bean, the subclass calls initView, which fills the header
 * with title, department, time, HTML content and attachments, then calls initDifferentView for the
 * signup or vote part. Only the first call attaches the header and creates the reply panel.
 * Activity results go to that panel once it exists.
 */
package com.ralvelia.oa.android.ui.notice.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.app.net.INetAsyncTask;
import com.ralvelia.oa.android.model.FileBean;
import com.ralvelia.oa.android.model.notice.NoticeDetailBean;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.util.CommonUtil;
import com.ralvelia.oa.android.util.StringUtil;

import java.util.ArrayList;

/**
 * 公告详情(extra noticeId)：标题、部门、时间、内容、附件，子类加报名或投票部分，下面是回复列表
 */
public abstract class abstractNoticeDetailActivity extends BaseActivity implements INetAsyncTask {

    protected String noticeId;

    /**
     * Null until the subclass load succeeds; initView reads it without checking.
     */
    protected NoticeDetailBean bean;

    protected View headView;

    protected BaseAdapter optionAdapter;

    private ListView listView;

    /**
     * Created on the first initView; activity results that arrive before that are dropped.
     */
    private NoticeReplyPanelUtil replyPanelUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tryStartNetTack(this);
    }

    @Override
    protected View newContentView(Bundle savedInstanceState) {
        noticeId = getIntent().getStringExtra("noticeId");
        View view = getLayoutInflater().inflate(R.layout.notice_common_content_view, null);
        listView = (ListView) view.findViewById(R.id.listView);
        headView = getLayoutInflater().inflate(R.layout.notice_common_content_info_view, null);
        return view;
    }

    @Override
    protected String getContentTitle() {
        return "公告详情";
    }

    /**
     * 加载成功、bean 赋值后调用
     */
    protected void initView() {
        ((TextView) headView.findViewById(R.id.title_tv)).setText(bean.title);
        ((TextView) headView.findViewById(R.id.department_tv)).setText(bean.department);
        ((TextView) headView.findViewById(R.id.time_tv)).setText(bean.created);
        ((TextView) headView.findViewById(R.id.content_tv)).setText(Html.fromHtml("<html>" + (StringUtil.isNullString(bean.content) ? "无" : bean.content) + "</html>"));
        TextView replyCountTv = (TextView) headView.findViewById(R.id.reply_count);
        // The same TextView goes to the reply panel below so it can update the count.
        replyCountTv.setText(bean.getReplyCount() + "条回复");
        if (bean.annexList != null && bean.annexList.size() > 0) {
            ViewStub viewStub = (ViewStub) headView.findViewById(R.id.file_viewstup);
            // The stub is found only the first time. After inflation it is replaced in the
            // hierarchy and the lookup returns null, so this step is skipped on later calls.
            if (viewStub != null) {
                viewStub.setVisibility(View.VISIBLE);
            }
            LinearLayout fileListLl = (LinearLayout) headView.findViewById(R.id.file_list);
            // Clearing first keeps attachments from being listed twice when initView runs again
            // after a reload.
            fileListLl.removeAllViews();
            for (FileBean file : bean.annexList) {
                fileListLl.addView(CommonUtil.createView(this, file));
            }
        }
        initDifferentView();
        // Adding the header again would duplicate it, so later calls only refresh the header
        // fields.
        if (replyPanelUtil == null) {
            if (bean.replylist == null) {
                // The reply panel receives a non-null list to show and extend.
                bean.replylist = new ArrayList<>();
            }
            listView.addHeaderView(headView);
            replyPanelUtil = new NoticeReplyPanelUtil(noticeId, this, listView, bean.replylist, replyCountTv);
            headView.findViewById(R.id.replyBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyPanelUtil.setReplyId(null, null, null);
                }
            });
        }
    }

    protected abstract void load();

    /**
     * 报名或投票部分
     */
    protected abstract void initDifferentView();

    @Override
    public void start() {
        load();
    }

    @Override
    public boolean isStop() {
        return true;
    }

    @Override
    public boolean isNeedReStart() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (replyPanelUtil != null) {
            replyPanelUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLoginStateChange() {
    }
}
