package com.ralvelia.oa.android.app;

import com.ralvelia.oa.android.presenter.BasePresenter;

/**
 * 获取待办个数
 */
public interface IGetWaitDoingCount {
	/**
	 * 获取待办
	 * 
	 * @param runnadle
	 */
	public void getWaitCount(final BasePresenter.ILoadDataUIRunnadle runnadle);

}
