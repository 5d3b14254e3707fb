/*
 * View callbacks that LoadAndRetryController uses to show loading, show a network error, and hide
 * the current view.
 */
package com.ralvelia.oa.android.app.net;

public interface INetViewBuilder {

	/**
	 * 显示加载视图
	 */
	void onShowLoadingView();

	/**
	 * 显示重试视图
	 */
	void onErrorNetWorkView();

	/**
	 * 隐藏加载或重试视图
	 * @param currentLoadViewType
	 */
	void onHideLoadAndRetryView(int currentLoadViewType);

}
