package com.ralvelia.oa.android.model;

/**
 * 首页顶部: the user's head and main-screen background (URLs).
 */
public class NoticeTopInfo {
	public String headUrl;
	public String definedImage;
}
