package com.ralvelia.oa.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.presenter.UserManagePresenter;
import com.ralvelia.oa.android.util.NotificationUtil;
import com.ralvelia.oa.android.util.StringUtil;

/**
 * 推送消息接收: the push service delivers each message with the action PUSH_MESSAGE, its
 * PushMessageRes JSON under the extra "message"; NotificationUtil shows it. It hands the phone's
 * token with the action PUSH_TOKEN, under the extra "token": it is kept in the session and sent to
 * the server for the signed-in user (MainActivity sends one that came before the login).
 */
public class PushMessageReceiver extends BroadcastReceiver {

	public static final String ACTION = "com.ralvelia.oa.android.PUSH_MESSAGE";
	public static final String TOKEN = "com.ralvelia.oa.android.PUSH_TOKEN";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (TOKEN.equals(intent.getAction())) {
			SessionManager session = SessionManager.getInstance(context);
			session.setXgToken(intent.getStringExtra("token"));
			if (!StringUtil.isNullString(session.loadUserUUID())) {
				UserManagePresenter.updateAndroidUserInfo(null, session.getXgToken());
			}
			return;
		}
		NotificationUtil.showNotification(context, intent.getStringExtra("message"));
	}
}
