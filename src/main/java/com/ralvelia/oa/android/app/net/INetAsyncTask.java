/*
 * Network task that LoadAndRetryController starts only while the task reports itself stopped.
 */
package com.ralvelia.oa.android.app.net;

public interface INetAsyncTask {

	/**
	 * 开始
	 */
	public void start();

	/**
	 * 是否结束
	 */
	public boolean isStop();

	/**
	 * 当网路变化后时，是否该结束上一次的线程并由新的线程接管
	 */
	public boolean isNeedReStart();
}
