/*
 * Keeps one page visible in a FrameLayout: setmContainer must run first, then showWindow replaces
 * all children with the given view.
 */
package com.ralvelia.oa.android.ui.base;

import android.view.View;
import android.widget.FrameLayout;

/**
 * 面板设置的页面管理类（Android没有ContainView类型组件）
 * 
 */
public class BasePanelManager {
	private FrameLayout mContainer;

	public void setmContainer(FrameLayout container) {
		mContainer = container;
	}
	
	public void showWindow(View view){
		mContainer.removeAllViews();
		mContainer.addView(view);
	}
}
