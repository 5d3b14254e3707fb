/*
 * A ListView that measures all of its rows instead of scrolling, and is not focusable.
 */
package com.ralvelia.oa.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class BaseListView extends ListView {

	public BaseListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	

	public BaseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public BaseListView(Context context) {
		super(context);
		init();
	}
	
	private void init(){
		this.setFocusable(false);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		/**
		 * 设置不滚动  
	    	 */
	  	int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
	        	View.MeasureSpec.AT_MOST);
	    super.onMeasure(widthMeasureSpec, expandSpec);
	}
	 
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		super.setOnScrollListener(l);
	}
	
	
}
