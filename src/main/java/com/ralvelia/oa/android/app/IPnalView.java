package com.ralvelia.oa.android.app;

/**
 * 模块内容适配器
 */
public interface IPnalView {
	/**
	 * 创建模块Panel视图
	 */
	public void onCreate();

	/**
	 * 移除模块Panel视图
	 */
	public void onDestroy();
}
