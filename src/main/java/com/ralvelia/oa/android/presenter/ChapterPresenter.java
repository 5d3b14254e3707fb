/*
 * Runs each seal (用印) request off the calling thread and hands the outcome back through an
 * ILoadDataUIRunnadle callback. Every method follows the same order. First, onPreRun is called
 * synchronously on the caller's thread. Next, a ChapterService call runs, either on a fresh Thread
 * or through runHttpRequest. Finally, a Runnable passed to runInUI gives whatever the service
 * returned to onPostRun. The methods share no state, and each call gets its own worker and result
 * field.
 */
package com.ralvelia.oa.android.presenter;

import com.ralvelia.oa.android.app.upload.UploadFileProgressListener;
import com.ralvelia.oa.android.model.FileBean;
import com.ralvelia.oa.android.model.chapter.ChapterApplyBean;
import com.ralvelia.oa.android.model.chapter.ChapterApplyItem;
import com.ralvelia.oa.android.model.chapter.ChapterApplyRes;
import com.ralvelia.oa.android.model.chapter.SealBean;
import com.ralvelia.oa.android.service.ChapterService;
import com.ralvelia.oa.android.ui.base.BaseActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ChapterPresenter extends BasePresenter {
	/**
	 * 我的用印申请
	 * @param mLoadDataRunUI
	 * @param activity
	 * @param userUUID
	 * @param search_content
	 * @param status
	 * @param page_num
	 */
	public static void getMychapterListDataPresenter(
			final ILoadDataUIRunnadle mLoadDataRunUI, final BaseActivity activity,
			final String userUUID,final String search_content,
			final int status,final int page_num) {
		// A null callback is accepted because every use of it is guarded, so the request still
		// runs and its result is simply dropped.
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		// A new Thread is started per call, so nothing here limits how many run at once, and the
		// method returns right after start() without waiting for the service.
		new Thread() {
			// Kept as a field of the worker because a local assigned inside try could not be
			// captured by the anonymous Runnable in finally. It stays null if the service throws.
			ChapterApplyRes chapterApplyRes;
			public void run() {
				try {
					chapterApplyRes = ChapterService
							.chapterManageDoingListService(userUUID,search_content,
									status,page_num);
				} finally {
					// Posting from finally means the UI callback is queued even when the service
					// throws, in which case onPostRun receives null. The exception itself still
					// leaves run() afterwards and ends this worker thread.
					runInUI(new Runnable() {
						@Override
						public void run() {
							if (mLoadDataRunUI != null) {
								// A null here may come from a thrown exception, so implementations
								// of onPostRun need to handle it.
								mLoadDataRunUI.onPostRun(chapterApplyRes);
							}
						}
					});
				}
			}
		}.start();
	}
	
	/**
	 * 用印审核
	 * @param mLoadDataRunUI
	 * @param activity
	 * @param userUUID
	 * @param search_content
	 * @param status
	 * @param page_num
	 */
	public static void getChapterAuditListDataPresenter(
			final ILoadDataUIRunnadle mLoadDataRunUI, final BaseActivity activity,
			final String userUUID,final String search_content,
			final int status,final int page_num) {
		// Same flow as the previous list, but it reads through chapterAuditListService with the
		// same search, status and page arguments.
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		new Thread() {
			ChapterApplyRes chapterApplyRes;
			public void run() {
				try {
					chapterApplyRes = ChapterService
							.chapterAuditListService(userUUID,search_content,
									status,page_num);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {
							if (mLoadDataRunUI != null) {
								mLoadDataRunUI.onPostRun(chapterApplyRes);
							}
						}
					});
				}
			}
		}.start();
	}
	
	/**
	 * 盖章申请列表
	 * @param mLoadDataRunUI
	 * @param activity
	 * @param currentOfficeId
	 * @param search_content
	 * @param status
	 * @param page_num
	 */
	public static void getChapterSealListDataPresenter(
			final ILoadDataUIRunnadle mLoadDataRunUI, final BaseActivity activity,
			final String currentOfficeId,final String search_content,
			final int status,final int page_num) {
		// Same flow again, except that this list is queried by office id instead of user id.
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		new Thread() {
			ChapterApplyRes chapterApplyRes;
			public void run() {
				try {
					chapterApplyRes = ChapterService
							.chapterSealListService(currentOfficeId,search_content,
									status,page_num);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {
							if (mLoadDataRunUI != null) {
								mLoadDataRunUI.onPostRun(chapterApplyRes);
							}
						}
					});
				}
			}
		}.start();
	}
	
	/**
	 * 用印申请提交
	 * @param mLoadDataRunUI 回调接口
	 * @param userUUID 用户ID
	 * @param chapterTypeId 印章类型ID
	 * @param cases 文件件数
	 * @param remarks 备注
	 * @param auditor 审核人
	 * @param localFiles 添加的附件
	 */
	public static void chapterApplyAdd(
			final ILoadDataUIRunnadle mLoadDataRunUI,
			final String offceId,final String username,final String password,
			final String userUUID, final String chapterTypeId,final String cases,
			final String remarks,final String auditor,
			final UploadFileProgressListener progressListen,
			final List<File> localFiles) {
		// onPreRun fires before the upload thread starts. The office id, credentials, local files
		// and progressListen are all handed on unchanged to ChapterService.chapterApplyAdd.
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		new Thread() {
			// Starts as null and stays null if chapterApplyAdd throws, which is what onPostRun
			// then receives.
			ChapterApplyBean result = null;
			public void run() {
				try {
					result = ChapterService
							.chapterApplyAdd(offceId,username,password,
									userUUID,chapterTypeId,cases,remarks,auditor,
									progressListen,localFiles);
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
		}.start();
	}
	
	/**
	 * 重新审核提交
	 * @param mLoadDataRunUI 回调接口
	 * @param userUUID 用户ID
	 * @param chapterTypeId 印章类型ID
	 * @param cases 文件件数
	 * @param remarks 备注
	 * @param auditor 审核人
	 * @param localFiles 添加的附件
	 */
	public static void chapterApplyUpdate(
			final ILoadDataUIRunnadle mLoadDataRunUI,
			final String offceId,final String username,final String password,
			final String userUUID, final String chapterTypeId,final String cases,
			final String remarks,final String auditor,final String chapterId,
			final UploadFileProgressListener progressListen,
			final List<File> localFiles,final List<String> deleteFileIds) {
		// Like chapterApplyAdd, but it also passes the existing chapterId and the deleteFileIds
		// list along with the new localFiles in a single service call.
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		new Thread() {
			ChapterApplyBean result = null;
			public void run() {
				try {
					result = ChapterService
							.chapterApplyUpdate(offceId,username,password,
									userUUID,chapterTypeId,cases,remarks,auditor,
									chapterId,progressListen,localFiles,deleteFileIds);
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
		}.start();
	}
	
	/**
	 * 获取用印申请详情
	 * @param mLoadDataRunUI
	 * @param activity
	 * @param chapterId
	 */
	public static void getChapterInfo(
			final ILoadDataUIRunnadle mLoadDataRunUI, final BaseActivity activity,
			final String chapterId) {
		// Single-record fetch, where onPostRun gets the ChapterApplyBean or null if getChapterInfo
		// threw.
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		new Thread() {
			ChapterApplyBean chapter;
			public void run() {
				try {
					chapter = ChapterService
							.getChapterInfo(chapterId);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {
							if (mLoadDataRunUI != null) {
								mLoadDataRunUI.onPostRun(chapter);
							}
						}
					});
				}
			}
		}.start();
	}
	
	/**
	 * 获取用印审核详情
	 * @param mLoadDataRunUI
	 * @param activity
	 * @param chapterId
	 */
	public static void getChapterAuditInfo(
			final ILoadDataUIRunnadle mLoadDataRunUI, final BaseActivity activity,
			final String chapterId) {
		// Same as getChapterInfo, but reads through getChapterAuditInfo.
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		new Thread() {
			ChapterApplyBean chapter;
			public void run() {
				try {
					chapter = ChapterService
							.getChapterAuditInfo(chapterId);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {
							if (mLoadDataRunUI != null) {
								mLoadDataRunUI.onPostRun(chapter);
							}
						}
					});
				}
			}
		}.start();
	}
	
	/**
	 * 获取用印申请查看附件
	 * @param mLoadDataRunUI
	 * @param chapterId
	 * @param key
	 */
	public static void getChapterInfoAnnex(
			final ILoadDataUIRunnadle mLoadDataRunUI,final String chapterId,final String key) {
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		// Unlike the thread-based methods, this work is handed to runHttpRequest from
		// BasePresenter, and the try/finally still guarantees a runInUI callback.
		runHttpRequest(new Runnable() {
			// A field for the same capture reason, so onPostRun receives the FileBean list or
			// null.
			List<FileBean> chapterRes;
			public void run() {
				try {
					chapterRes = ChapterService.getChapterInfoAnnex(chapterId,key);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {
							if (mLoadDataRunUI != null) {
								mLoadDataRunUI.onPostRun(chapterRes);
							}
						}
					});
				}
			}
		});
	}
	
	/**
	 * 用印审核提交
	 * @param mLoadDataRunUI
	 * @param chapterId 用印申请ID
	 * @param auditContent 审核意见
	 * @param isAuditPass true 通过 false不通过
	 */
	public static void chapterAudit(final ILoadDataUIRunnadle mLoadDataRunUI,
			final String chapterId,final String auditContent,final boolean isAuditPass) {
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		// isAuditPass and auditContent go through unchanged, and the callback gets the
		// ChapterApplyItem returned by chapterAudit.
		runHttpRequest(new Runnable() {
			ChapterApplyItem chapterRes;
			public void run() {
				try {
					chapterRes = ChapterService
							.chapterAudit(chapterId,auditContent,isAuditPass);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {
							if (mLoadDataRunUI != null) {
								mLoadDataRunUI.onPostRun(chapterRes);
							}
						}
					});
				}
			}
		});
	}
	
	/**<p>用印申请盖章提交</p>
	 * @param mLoadDataRunUI
	 * @param offceId 当前用户机构ID
	 * @param username 用户名
	 * @param password 用户密码
	 * @param userUUID 当前用户的account_id
	 * @param chapterApplyId 用印申请ID
	 * @param progressListen UploadFileProgressListener 更新UI
	 * @param localFiles 盖章文件列表
	 */
	public static void sealPresenter(
			final ILoadDataUIRunnadle mLoadDataRunUI,
			final String offceId,final String username,final String password,
			final String userUUID, final String chapterApplyId,
			final UploadFileProgressListener progressListen,
			final List<File> localFiles) {
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		// Uses a dedicated Thread like the other upload methods, passing chapterApplyId and the
		// file list to sealService.
		new Thread() {
			// Remains null if sealService throws, and is then delivered to onPostRun as null.
			SealBean result = null;
			public void run() {
				try {
					result = ChapterService
							.sealService(offceId,username,password,
									userUUID,chapterApplyId,
									progressListen,localFiles);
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
		}.start();
	}
	
	/**
	 * 用章审核和盖章总数 待办数量
	 * @param mLoadDataRunUI
	 */
	public static void getSwWaitDoCount(final ILoadDataUIRunnadle mLoadDataRunUI) {
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		// The count map is not inspected here and goes to onPostRun exactly as getSwWaitDoCount
		// returned it, or as null on failure.
		runHttpRequest(new Runnable() {
			HashMap<String,String> result;
			public void run() {
				try {
					result = ChapterService.getSwWaitDoCount();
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
