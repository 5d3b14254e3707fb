package com.ralvelia.oa.android.presenter;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the presenters: network work goes to a shared background pool, results are posted back
 * to the main looper.
 */
public class BasePresenter {

	/**
	 * UI callbacks of a request. The presenter calls onPreRun on the caller's thread before the
	 * work is queued, and onPostRun on the UI thread with the result (null on failure).
	 */
	public static interface ILoadDataUIRunnadle {
		boolean onPreRun();

		void onPostRun(Object... os);

		void onFailUI(Object... os);
	}

	/** A cached pool: a RuntimeException escaping one request ends only that worker. */
	private static final ExecutorService HTTP_EXECUTOR = Executors.newCachedThreadPool();

	private static Handler uiHandler;

	protected static void runHttpRequest(Runnable runnable) {
		HTTP_EXECUTOR.execute(runnable);
	}

	protected static void runInUI(Runnable runnable) {
		synchronized (BasePresenter.class) {
			if (uiHandler == null) {
				uiHandler = new Handler(Looper.getMainLooper());
			}
		}
		uiHandler.post(runnable);
	}
}
