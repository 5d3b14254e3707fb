/*
 * Hosts a ManagerNoticeDetailPanelView built from the intent's noticeId and type, where a missing
 * type becomes 1. Activity results reach the panel only after it has a loaded bean.
 */
package com.ralvelia.oa.android.ui.notice.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvelia.oa.android.ui.base.BaseActivity;

/**
 * 管理员公告详情(extra noticeId，type 1 日常公告 2 投票公告)
 */
public class ManagerNoticeDetailActivity extends BaseActivity {

    private ManagerNoticeDetailPanelView panelView;

    @Override
    protected View newContentView(Bundle savedInstanceState) {
        // The int extra is narrowed to short for the panel's constructor.
        panelView = new ManagerNoticeDetailPanelView(this, (short) getIntent().getIntExtra("type", 1),
                getIntent().getStringExtra("noticeId"));
        return panelView;
    }

    @Override
    protected String getContentTitle() {
        return "公告详情";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 回复面板在公告加载之后才建立
        if (panelView.getBean() != null) {
            panelView.activityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLoginStateChange() {
    }
}
