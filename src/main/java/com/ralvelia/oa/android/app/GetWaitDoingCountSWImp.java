/*
 * Implements IGetWaitDoingCount by passing the caller's UI callback unchanged to
 * ChapterPresenter.getSwWaitDoCount, which produces the count and reports it.
 */
package com.ralvelia.oa.android.app;

import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.ChapterPresenter;

/**
 * 使用章理的模块获取待办个数
 * 
 */
public class GetWaitDoingCountSWImp implements IGetWaitDoingCount {

	@Override
	public void getWaitCount(BasePresenter.ILoadDataUIRunnadle runnadle) {
		ChapterPresenter.getSwWaitDoCount(runnadle);
	}

}
