/*
 * Fetches one page of cases for a user and a search text from LawcaseService on a new Thread. It
 * calls onPreRun first and, from a finally via runInUI, onPostRun with the LawCaseRes, which is
 * null if the service throws.
 */
package com.ralvelia.oa.android.presenter;

import com.ralvelia.oa.android.model.LawCaseRes;
import com.ralvelia.oa.android.service.LawcaseService;
import com.ralvelia.oa.android.ui.base.BaseActivity;

public class LawcasePresenter extends BasePresenter {

	/**
	 * @param mLoadDataRunUI 接口
	 * @param activity 上下文
	 */
	public static void getRelevanceCase(final ILoadDataUIRunnadle mLoadDataRunUI, BaseActivity activity, final String userUUID, final String search_content, final int pageNum){
		if(null != mLoadDataRunUI)
			mLoadDataRunUI.onPreRun();
		new Thread() {
			LawCaseRes lawCaseRes;
			public void run() {
				try {
					lawCaseRes = LawcaseService.getRelevanceCaseList(userUUID,search_content,pageNum);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {
							if(null != mLoadDataRunUI)
								mLoadDataRunUI.onPostRun(lawCaseRes);
						}
					});
				}
			}
		}.start();
	}

}
