/*
 * Starts address-book loads off the calling thread and reports each one back through an
 * ILoadDataUIRunnadle callback. Each method calls onPreRun right away on the caller's thread. It
 * then hands a Runnable that calls AddressBookService to runHttpRequest, and afterwards passes the
 * result to onPostRun through runInUI. A null callback skips both notifications, but the request
 * still runs.
 */
package com.ralvelia.oa.android.presenter;

import com.ralvelia.oa.android.model.addressbook.OfficeUserBean;
import com.ralvelia.oa.android.model.addressbook.RelevanceUnitBean;
import com.ralvelia.oa.android.service.AddressBookService;

import java.util.List;

public class AddressBookPresenter extends BasePresenter {
	

	/**
	 * onPostRun is posted from a finally block, so it fires even when getRelevanceUnits throws. In
	 * that case result is still null, so the callback must accept null as a failed load.
	 */
	public static void getRelevanceUnits(final ILoadDataUIRunnadle mLoadDataRunUI)  {
        if (mLoadDataRunUI != null) {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            List<RelevanceUnitBean> result;

            @Override
            public void run() {
                try {
                    result = AddressBookService.getRelevanceUnits();
                } finally {
                    // The exception, if any, keeps propagating out of run() on the worker thread
                    // after the UI Runnable has been queued.
                    runInUI(new Runnable() {

                        @Override
                        public void run() {
                            if (mLoadDataRunUI != null) {
                                mLoadDataRunUI.onPostRun(result);
                            }
                        }
                    });
                }
            }
        });
    }
	/**
	 * Same flow as getRelevanceUnits but returns the office user list, and a failure likewise ends
	 * in onPostRun(null).
	 */
	public static void getContactsList(final ILoadDataUIRunnadle mLoadDataRunUI)  {
        if (mLoadDataRunUI != null) {
            mLoadDataRunUI.onPreRun();
        }
        runHttpRequest(new Runnable() {
            List<OfficeUserBean> result;

            @Override
            public void run() {
                try {
                    result = AddressBookService.getContactsList();
                } finally {
                    runInUI(new Runnable() {

                        @Override
                        public void run() {
                            if (mLoadDataRunUI != null) {
                                mLoadDataRunUI.onPostRun(result);
                            }
                        }
                    });
                }
            }
        });
    }

}
