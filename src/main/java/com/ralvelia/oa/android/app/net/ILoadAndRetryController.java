package com.ralvelia.oa.android.app.net;

/**
 * Load and retry controller
 * 
 */
public interface ILoadAndRetryController {
	/**
	 * 隐藏Load and retry 视图
	 */
	public static final int LOAD_VIEW_TYPE_GONE = -1;
	/**
	 * 加载视图
	 */
	public static final int LOAD_VIEW_TYPE_LOADING = 0;
	/**
	 * 加载重数
	 */
	public static final int LOAD_VIEW_TYPE_RETRY = 1;
	/**
	 * 请求设置网络
	 */
	public static final int LOAD_VIEW_TYPE_SETTING_NET = 2;

	/**
	 * 显示 加载 视图
	 * 
	 */
	public void showLoadingView();

	/**
	 * 隐藏 加载 视图
	 * 
	 */
	public void hideLoadAndRetryView();

	/**
	 * 显示 所有网路 错误 视图
	 * 
	 */
	public void dispatchErrorNetWorkView();

	/**
	 * 通知网路发生变化
	 * @param isConnent
	 * 
	 */
	public void dispatchNetworkChange(boolean isConnent);

	/**
	 * 尝试 开启 网路线程
	 * @param netAsynTask
	 */
	public boolean tryStartNetTack(INetAsyncTask netAsynTask);
}
