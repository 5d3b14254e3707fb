/*
 * Runs login, logout and the phone, code and new-password steps of password recovery through
 * LoginService inside runHttpRequest runnables. Each calls onPreRun first and reports through
 * onPostRun via runInUI from a finally, so the callback fires even when the service throws.
 * loginAction also copies fields of its result into SessionManager.
 */
package com.ralvelia.oa.android.presenter;

import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.model.BooleanRes;
import com.ralvelia.oa.android.model.FindPassWordRes;
import com.ralvelia.oa.android.model.LoginActionRes;
import com.ralvelia.oa.android.service.LoginService;

public class LoginPresenter extends BasePresenter{

	/**
	 * 登录
	 * @param mLoadDataRunUI 接口
	 */
	public static void loginAction(final ILoadDataUIRunnadle mLoadDataRunUI,final String account,final String password){
		if(null != mLoadDataRunUI)
			mLoadDataRunUI.onPreRun();
		runHttpRequest(new Runnable() {
			LoginActionRes res;
			public void run() {
				try {
					res = LoginService.loginAction(account, password);
					// The permission is stored on the worker side, before the UI step, whether or
					// not a callback was given.
					if (res != null)
						SessionManager.getInstance().setPermission(res.permission);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {
							// definedImage and signature are saved only when mLoadDataRunUI is
							// non-null, because those calls sit inside this check.
							if(null != mLoadDataRunUI){
								if(res!=null){
									SessionManager.getInstance().setDefinedImage(res.definedImage);
									SessionManager.getInstance().setSignature(res.signature);
								}
								mLoadDataRunUI.onPostRun(res);
							}
						}
					});
				}
			}
		});
	}


	public static void loginOut(final ILoadDataUIRunnadle mLoadDataRunUI){
		if(null != mLoadDataRunUI)
			mLoadDataRunUI.onPreRun();
		runHttpRequest(new Runnable() {
			public void run() {
				try {
					LoginService.loginOut();
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {
							if(null != mLoadDataRunUI)
								mLoadDataRunUI.onPostRun();
						}
					});
				}
			}
		});
	}

	public static void queryPhone(final ILoadDataUIRunnadle mLoadDataRunUI,final String phone){
		if(null != mLoadDataRunUI)
			mLoadDataRunUI.onPreRun();
		runHttpRequest(new Runnable() {
			FindPassWordRes findPassWordFirstRes;
			public void run() {
				try {
					// findPassWordFirstRes stays null if the service throws, and that null is what
					// onPostRun receives.
					findPassWordFirstRes = LoginService.queryPhone(phone);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {
							if(null != mLoadDataRunUI)
								mLoadDataRunUI.onPostRun(findPassWordFirstRes);
						}
					});
				}
			}
		});
	}

	public static void queryCode(final ILoadDataUIRunnadle mLoadDataRunUI,final String account,final String code){
		if(null != mLoadDataRunUI)
			mLoadDataRunUI.onPreRun();
		runHttpRequest(new Runnable() {
			BooleanRes findPassWordFirstRes;
			public void run() {
				try {
					findPassWordFirstRes = LoginService.queryCode(account, code);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {
							if(null != mLoadDataRunUI)
								mLoadDataRunUI.onPostRun(findPassWordFirstRes);
						}
					});
				}
			}
		});
	}

	public static void resetPassword(final ILoadDataUIRunnadle mLoadDataRunUI,final String account,final String newPassword){
		if(null != mLoadDataRunUI)
			mLoadDataRunUI.onPreRun();
		runHttpRequest(new Runnable() {
			BooleanRes findPassWordFirstRes;
			public void run() {
				try {
					findPassWordFirstRes = LoginService.resetPassword(account, newPassword);
				} finally {
					runInUI(new Runnable() {
						@Override
						public void run() {
							if(null != mLoadDataRunUI)
								mLoadDataRunUI.onPostRun(findPassWordFirstRes);
						}
					});
				}
			}
		});
	}

}
