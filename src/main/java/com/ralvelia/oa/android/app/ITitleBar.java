package com.ralvelia.oa.android.app;

import android.view.View;

/**
 * The menu ids below come from String.hashCode, which Java specifies exactly, so they are the same
 * on every run and device.
 */
public interface ITitleBar {
	/**
	 * ITitleBar左按钮菜单id
	 */
	public static final int MENU_ITEM_ID_LEFT_BUTTON = "MENU_ITEM_ID_LEFT_BUTTON"
			.hashCode();
	/**
	 * ITitleBar右按钮菜单id
	 */
	public static final int MENU_ITEM_ID_RIGHT_BUTTON = "MENU_ITEM_ID_RIGHT_BUTTON"
			.hashCode();

	/**
	 * 设置 左侧按钮,cB:显示背景
	 */
	public void setLeftButton(String text, int cB);

	/**
	 * 设置 右侧按钮
	 */
	public void setRightButton(String text, int cB);

	/**
	 * 重置 ITitleBar
	 */
	public void resetTitleBar();

	/**
	 * 设置是否可点击 左侧按钮
	 */
	public void setLeftButtonEnabled(boolean value);

	/**
	 * 设置是否可点击 右侧按钮
	 */
	public void setRightButtonEnabled(boolean value);

	/**
	 * 设置 标题
	 * @param title
	 * 
	 */
	public void setTitleContent(String title);

	/**
	 * 设置 标题View
	 * @param tilteView
	 * 
	 */
	public void setTitleView(View tilteView);

}
