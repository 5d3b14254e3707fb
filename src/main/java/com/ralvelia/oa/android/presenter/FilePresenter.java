/*
 * Wraps three FileService calls in runHttpRequest runnables: an MD5 lookup and a URL lookup by
 * file id, and an Android version check. Each calls onPreRun first and keeps the result in a field
 * of the runnable. It then passes that result to onPostRun via runInUI from a finally, so the
 * callback still fires, with null, when the call throws.
 */
package com.ralvelia.oa.android.presenter;

import com.ralvelia.oa.android.model.CommonRes;
import com.ralvelia.oa.android.service.FileService;

public class FilePresenter extends BasePresenter{


	public static void getFileMd5(final ILoadDataUIRunnadle mLoadDataRunUI, final String allFileId) {
		if (null != mLoadDataRunUI)
			mLoadDataRunUI.onPreRun();
		runHttpRequest(new Runnable() {
			String result;
			@Override
			public void run() {
				try {
					result = FileService.getFileMd5(allFileId);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {
							if (null != mLoadDataRunUI)
								mLoadDataRunUI.onPostRun(result);
						}
					});
				}
			}
		});

	}

	public static void getFileURL(final ILoadDataUIRunnadle mLoadDataRunUI, final String allFileId) {
		if (null != mLoadDataRunUI)
			mLoadDataRunUI.onPreRun();
		runHttpRequest(new Runnable() {
			String result;
			@Override
			public void run() {
				try {
					result = FileService.getFileURL(allFileId);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {
							if (null != mLoadDataRunUI)
								mLoadDataRunUI.onPostRun(result);
						}
					});
				}
			}
		});
	}


	/**
	 * 检查版本号
	 * @param mLoadDataRunUI
	 * @param version
     */
	public static void checkAndroidVersion(final ILoadDataUIRunnadle mLoadDataRunUI, final String version) {
		if (null != mLoadDataRunUI)
			mLoadDataRunUI.onPreRun();
		runHttpRequest(new Runnable() {
			CommonRes result;
			@Override
			public void run() {
				try {
					result = FileService.checkAndroidVersion(version);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {
							if (null != mLoadDataRunUI)
								mLoadDataRunUI.onPostRun(result);
						}
					});
				}
			}
		});
	}


}
