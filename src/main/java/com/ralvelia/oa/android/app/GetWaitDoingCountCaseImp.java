/*
 * Implements IGetWaitDoingCount by passing the caller's UI callback straight to
 * CasePresenter.getCaseWaitDoCount, which works out the count and reports it.
 */
package com.ralvelia.oa.android.app;

import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.CasePresenter;

/**
 * 获取待办个数，在不同模块处理方式是不一样
 */
public class GetWaitDoingCountCaseImp implements IGetWaitDoingCount {

	@Override
	public void getWaitCount(BasePresenter.ILoadDataUIRunnadle runnadle) {
		CasePresenter.getCaseWaitDoCount(runnadle);
	}

}
