/*
 * Runs three express requests through ExpressService, each on a new Thread: a paged list for a
 * user, one express by id, and an update by id. Each calls onPreRun on the caller's thread. It
 * then hands its single result, cast to Object, to onPostRun via runInUI from a finally block, so
 * the callback still comes when the service throws.
 */
package com.ralvelia.oa.android.presenter;

import com.ralvelia.oa.android.model.express.ExpressBean;
import com.ralvelia.oa.android.model.express.ExpressRes;
import com.ralvelia.oa.android.service.ExpressService;
import com.ralvelia.oa.android.ui.base.BaseActivity;

public class ExpressPresenter extends BasePresenter {

	/**
	 * @param mLoadDataRunUI 接口
	 * @param activity 上下文
	 */
	public static void getMyExpressListDataPresenter(final ILoadDataUIRunnadle mLoadDataRunUI, BaseActivity activity, final String userUUID, final int page_num){
		if(null != mLoadDataRunUI)
			mLoadDataRunUI.onPreRun();
		new Thread() {
			ExpressRes expressRes;
			public void run() {
				try {
					// expressRes stays null when the service throws, so onPostRun can receive
					// null.
					expressRes = ExpressService.myExpreeListService(userUUID, page_num);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {
							if(null != mLoadDataRunUI)
								mLoadDataRunUI.onPostRun((Object)expressRes);
						}
					});
				}
			}
		}.start();
	}

	public static void getExpressInfo(final ILoadDataUIRunnadle mLoadDataRunUI, BaseActivity activity, final String expressId){
		if(null != mLoadDataRunUI)
			mLoadDataRunUI.onPreRun();
		new Thread() {
			ExpressBean express;
			public void run() {
				try {
					express = ExpressService.getExpressInfo(expressId);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {
							if(null != mLoadDataRunUI)
								mLoadDataRunUI.onPostRun((Object)express);
						}
					});
				}
			}
		}.start();
	}

	public static void updateExpress(final ILoadDataUIRunnadle mLoadDataRunUI, BaseActivity activity, final String expressId){
		if(null != mLoadDataRunUI)
			mLoadDataRunUI.onPreRun();
		new Thread() {
			// Starts as false, so a throwing update reports false. The (Object) cast below boxes
			// it to a Boolean in os[0].
			boolean rs = false;
			public void run() {
				try {
					rs = ExpressService.updateExpress(expressId);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {
							if(null != mLoadDataRunUI)
								mLoadDataRunUI.onPostRun((Object)rs);
						}
					});
				}
			}
		}.start();
	}

}
