/*
 * Loads the seal-type list for an office on a new background thread. It calls onPreRun first, then
 * passes the list to onPostRun through runInUI.
 */
package com.ralvelia.oa.android.presenter;

import com.ralvelia.oa.android.model.chapter.ChapterTypeBean;
import com.ralvelia.oa.android.service.ChapterTypeService;
import com.ralvelia.oa.android.ui.base.BaseActivity;

import java.util.List;

public class ChapterTypePresenter extends BasePresenter {
	/**
	 * 印章类型列表
	 * @param mLoadDataRunUI
	 */
	public static void getChapterTypeListPresenter(
			final ILoadDataUIRunnadle mLoadDataRunUI,
			final BaseActivity activity, final String officeId) {
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		new Thread() {
			List<ChapterTypeBean> typeList = null;
			public void run() {
				try {
					typeList = ChapterTypeService
							.chapterTypeListService(officeId);
				} finally {
					// Queued from finally, so the callback always fires, with typeList still null
					// if chapterTypeListService throws.
					runInUI(new Runnable() {
						@Override
						public void run() {
							if (mLoadDataRunUI != null) {
								mLoadDataRunUI.onPostRun(typeList);
							}
						}
					});
				}
			}
		}.start();
	}
}
