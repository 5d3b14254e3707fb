package com.ralvelia.oa.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvelia.oa.android.util.NotificationUtil;

/**
 * 推送消息接收: the push service delivers each message with the action PUSH_MESSAGE, its
 * PushMessageRes JSON under the extra "message"; NotificationUtil shows it.
 */
public class PushMessageReceiver extends BroadcastReceiver {

	public static final String ACTION = "com.ralvelia.oa.android.PUSH_MESSAGE";

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationUtil.showNotification(context, intent.getStringExtra("message"));
	}
}
