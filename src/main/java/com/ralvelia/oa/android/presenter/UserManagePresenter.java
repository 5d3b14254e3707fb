/*
 * Wraps each user-center call on UserService in one asynchronous pattern: the optional callback's
 * onPreRun is invoked on the calling thread, and the service call then runs in a Runnable. Most
 * methods hand that Runnable to runHttpRequest; getChapterAuditor and getMD5Presenter start a new
 * Thread instead. Because delivery sits in a finally block, onPostRun fires through runInUI even
 * when the service call throws, carrying null for object results or false for boolean ones. A null
 * callback is accepted everywhere; the request still runs and its result is dropped.
 */
package com.ralvelia.oa.android.presenter;

import com.ralvelia.oa.android.model.BooleanRes;
import com.ralvelia.oa.android.model.NoticeTopInfo;
import com.ralvelia.oa.android.model.RegisRes;
import com.ralvelia.oa.android.model.UserBean;
import com.ralvelia.oa.android.model.UserUpdateDefinedImageRes;
import com.ralvelia.oa.android.service.UserService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 描述：用户中心逻辑
 * <p>
 * 文件名：UserManagePresenter.java
 */
public class UserManagePresenter extends BasePresenter {

	/** 注册 */
	public static void regis(final ILoadDataUIRunnadle mLoadDataRunUI, final String email) {
		// onPreRun runs synchronously, before the request Runnable is handed off, so the caller
		// always sees it before any network work starts.
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		// 请求数据
		runHttpRequest(new Runnable() {
			// Held as a field of the anonymous Runnable rather than a local so the nested UI
			// Runnable can read the value assigned inside try; it stays null if regis throws.
			RegisRes result;
			@Override
			public void run() {
				// There is no catch clause: an exception from the service still reaches finally,
				// which schedules onPostRun(null), and the exception then propagates out of run().
				try {
					result = UserService.regis(email);
				} finally {
					// 将结果传入主程序运行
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

	/** 通过邮件分享软件 */
	public static void shareSoftByEmail(final ILoadDataUIRunnadle mLoadDataRunUI, final String email) {
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		// 请求数据
		runHttpRequest(new Runnable() {
			// A primitive boolean, so the callback receives false both when the service returns
			// false and when it throws.
			boolean result;
			@Override
			public void run() {
				try {
					result = UserService.shareSoftByEmail(email);
				} finally {
					// 将结果传入主程序运行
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

	/** 获取首页置顶提醒 */
	public static void getTopInfo(final ILoadDataUIRunnadle mLoadDataRunUI) {
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		// 请求数据
		runHttpRequest(new Runnable() {
			// Stays null if getTopInfo throws, and onPostRun then receives null.
			NoticeTopInfo result;
			@Override
			public void run() {
				try {
					result = UserService.getTopInfo();
				} finally {
					// 将结果传入主程序运行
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
	
	/** 获得本分所内的律助 */
	public static void getChapterAuditor(final ILoadDataUIRunnadle mLoadDataRunUI,
			final String account, final String password, final String userUUID,
			final String officeId) {
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		// Starts its own Thread rather than going through runHttpRequest; the result still returns
		// through runInUI in the finally block.
		new Thread() {
			// Null when getChapterAuditor throws, so onPostRun must accept a null list.
			ArrayList<UserBean> result;
			@Override
			public void run() {
				try {
					result = UserService.getChapterAuditor(account, password, userUUID, officeId);
				} finally {
					// 将结果传入主程序运行
					runInUI(new Runnable() {
						@Override
						public void run() {
							if (mLoadDataRunUI != null)
								mLoadDataRunUI.onPostRun(result);
						}
					});
				}
			}
		}.start();
	}
	
	/**
	 * 获取MD5值
	 * 
	 * @param mLoadDataRunUI
	 * @param userUUID 用户编号
	 * @param file_userId 上传标识
	 */
	public static void getMD5Presenter(final ILoadDataUIRunnadle mLoadDataRunUI, final String username, final String password,
			final String userUUID, final String file_userId) {
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		new Thread() {
			// Stays null if getMD5Service throws; the callback then receives null.
			String result;
			@Override
			public void run() {
				try {
					result = UserService.getMD5Service(username, password, userUUID, file_userId);
				} finally {
					// 将结果传入主程序运行
					runInUI(new Runnable() {
						@Override
						public void run() {
							if (mLoadDataRunUI != null)
								mLoadDataRunUI.onPostRun(result);
						}
					});
				}

			}
		}.start();

	}
	
	/** 修改或设置头像 */
	public static void updateHead(final ILoadDataUIRunnadle mLoadDataRunUI, final File file) {
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		// 请求数据
		runHttpRequest(new Runnable() {
			// updateHead, updatePassword and updateAndroidUserInfo each report a BooleanRes, which
			// is null when the service call throws.
			BooleanRes result;
			@Override
			public void run() {
				try {
					result = UserService.updateHead(file);
				} finally {
					// 将结果传入主程序运行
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

	/** 修改密码 */
	public static void updatePassword(final ILoadDataUIRunnadle mLoadDataRunUI, final String oldPassWord, final String newPassword) {
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		// 请求数据
		runHttpRequest(new Runnable() {
			BooleanRes result;
			@Override
			public void run() {
				try {
					result = UserService.updatePassword(oldPassWord, newPassword);
				} finally {
					// 将结果传入主程序运行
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
	
	/** 推送token储存到服务器 */
	public static void updateAndroidUserInfo(final ILoadDataUIRunnadle mLoadDataRunUI,final String token) {
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		// 请求数据
		runHttpRequest(new Runnable() {
			BooleanRes result;
			@Override
			public void run() {
				try {
					result = UserService.updateAndroidUserInfo(token);
				} finally {
					// 将结果传入主程序运行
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
	 * 功能：意见反馈
	 * @param mLoadDataRunUI
	 * @param option 反馈意见(必填)  
	 * @param qq 联系QQ(必填)
	 * @param phone 联系手机(必填)
	 */
	public static void submitOption(final ILoadDataUIRunnadle mLoadDataRunUI, final String option, final String qq, final String phone){
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		// 请求数据
		runHttpRequest(new Runnable() {
			// As in shareSoftByEmail, a thrown exception reaches the callback as false.
			boolean result;
			@Override
			public void run() {
				try {
					result = UserService.submitOption(option, qq, phone);
				} finally {
					// 将结果传入主程序运行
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
	 * 获取首页轮播的图片
	 */
	public static void getTopSystemImageUrls(final ILoadDataUIRunnadle mLoadDataRunUI){
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		// 请求数据
		runHttpRequest(new Runnable() {
			// Null on failure; otherwise the list returned by getTopSystemImageUrls is passed to
			// the callback unchanged.
			List<String> result;
			@Override
			public void run() {
				try {
					result = UserService.getTopSystemImageUrls();
				} finally {
					// 将结果传入主程序运行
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
	 * 设置生活背景图片
	 * 
	 * @param localImagePath
	 *            图片地址(必填)
	 * @param url
	 *            文件唯一标识，多个则用逗号隔开（动图静图组合）(生活背景必填)
	 */
	public static void updateDefinedImage(final ILoadDataUIRunnadle  mLoadDataRunUI ,final String localImagePath,final String url){
		if (mLoadDataRunUI != null) {
			mLoadDataRunUI.onPreRun();
		}
		// 请求数据
		runHttpRequest(new Runnable() {
			// Both arguments are forwarded unchanged; per the parameter note, url may hold several
			// comma-separated identifiers.
			UserUpdateDefinedImageRes result;
			@Override
			public void run() {
				try {
					result = UserService.updateDefinedImage(localImagePath,url);
				} finally {
					// 将结果传入主程序运行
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
