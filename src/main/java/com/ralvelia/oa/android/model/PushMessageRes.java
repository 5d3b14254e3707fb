package com.ralvelia.oa.android.model;

/**
 * 推送消息: type picks the screen (1-12, see NotificationUtil), uuid the record it shows.
 */
public class PushMessageRes {
	public int type;
	public String uuid;
	public String title;
	public String message;
}
