package com.ralvelia.oa.android.app;

/**
 * 数据观察
 */
public interface Observer {
	/**
	 * 登陆数据改变通知
	 * 
	 */
	public void onLoginStateChange();

}
