/*
 * Hosts a CommonNoticeMainPanelView as its content and passes notice reply broadcasts on to it.
 * The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.ralvelia.oa.android.ui.notice.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ralvelia.oa.android.ui.base.BaseActivity;

/**
 * 日常/通知
 */
public class MyNoticeActivity extends BaseActivity {

    private CommonNoticeMainPanelView panelView;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dissHeaderView();

        // Receives "com.ralvelia.oa.notice.reply" broadcasts. A reply is passed on only when a noticeId
        // extra is present and the content view has already been built.
        replyReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String noticeId = intent.getStringExtra("noticeId");
                if (noticeId != null && panelView != null) {
                    panelView.noticeAddReply(noticeId);
                }
            }
        };
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this broadcast to the receiver.
        ContextCompat.registerReceiver(this, replyReceiver, new IntentFilter("com.ralvelia.oa.notice.reply"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Set in onCreate and cleared in onDestroy.
     */
    private BroadcastReceiver replyReceiver;

    @Override
    public void onLoginStateChange() {

    }

    @Override
    protected View newContentView(Bundle savedInstanceState) {
        // isHome is true, so the panel's back icon finishes this activity.
        panelView = new CommonNoticeMainPanelView(this, true);
        return panelView;
    }

    @Override
    protected void onDestroy() {
        // Unregistering once and nulling the field keeps a second onDestroy pass from
        // unregistering twice.
        if (replyReceiver != null) {
            unregisterReceiver(replyReceiver);
            replyReceiver = null;
        }

        super.onDestroy();
    }

}
