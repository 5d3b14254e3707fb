/*
 * Tracks which loading-state view is on screen and leaves the drawing to an INetViewBuilder.
 * mCurrentLoadViewType records the shown type, so repeated show or hide calls reach the builder
 * only once. Network tasks are started only when the static isConnected check finds an active
 * connected network.
 */
package com.ralvelia.oa.android.app.net;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * 用于数据加载和错误重新部加载, 网络请求处理
 */
public class LoadAndRetryController implements ILoadAndRetryController {
	private INetViewBuilder mBuilder;
	/**
	 * Starts as LOAD_VIEW_TYPE_GONE. showLoadingView sets it to LOAD_VIEW_TYPE_LOADING, and
	 * hideLoadAndRetryView sets it back.
	 */
	private int mCurrentLoadViewType = LOAD_VIEW_TYPE_GONE;
	public static int mLastWisdomArrIndex = -1;
	private Context mContext;
	private INetAsyncTask mLastTask;

	public LoadAndRetryController(Context context, INetViewBuilder builder) {
		this.mBuilder = builder;
		this.mContext = context;
	}
	/** 显示加载视图
	 * @see com.ralvelia.oa.android.app.net.ILoadAndRetryController#showLoadingView()
	 */
	@Override
	public void showLoadingView() {

		// Already loading, so the builder is not asked to show the same view again.
		if (mCurrentLoadViewType == LOAD_VIEW_TYPE_LOADING) {
			return;
		}

		mCurrentLoadViewType = LOAD_VIEW_TYPE_LOADING;
		mBuilder.onShowLoadingView();
	}
    /** 隐藏加载与重试视图
     * @see com.ralvelia.oa.android.app.net.ILoadAndRetryController#hideLoadAndRetryView()
     */
    @Override
    public void hideLoadAndRetryView() {
        if (mCurrentLoadViewType == LOAD_VIEW_TYPE_GONE) {
            return;
        }

        // The old type is saved before the reset so the builder learns which view to remove.
        int showType = mCurrentLoadViewType;
        mCurrentLoadViewType = LOAD_VIEW_TYPE_GONE;
        mBuilder.onHideLoadAndRetryView(showType);

    }

    @Override
    public void dispatchErrorNetWorkView() {
    }

    @Override
    public void dispatchNetworkChange(boolean netState) {
    }

    @Override
    public boolean tryStartNetTack(INetAsyncTask netAsynTask) {
        if (netAsynTask == null) {
            return false;
        }
        // The task is remembered even when this call does not start it.
        mLastTask = netAsynTask;

        if (isConnected(mContext)) {
            // A task that is still running is left alone and the call returns false; only a
            // stopped task is started.
            if (mLastTask.isStop()) {
                mLastTask.start();
                return true;
            }
        } else {
            // When offline, the error view is shown and the task is not started.
            mBuilder.onErrorNetWorkView();
        }

        return false;
    }

    /**
     * 跳转设置界面
     */
    public static void gotoSettingActivity(Context content) {
        try {
            String action;
            // API 14 and later open the general settings screen, and older versions open the
            // wireless settings screen. Any exception from startActivity is dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                action = android.provider.Settings.ACTION_SETTINGS;
            } else {
                action = android.provider.Settings.ACTION_WIRELESS_SETTINGS;
            }
            content.startActivity(new Intent(action));
        } catch (Exception e) {
        }
    }

    /**
     * 判断网络是否可用
     * 
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A compareTo result of zero means the state is exactly CONNECTED. When there is no active
        // network, info is null and the result is false.
        return info != null && info.getState().compareTo(NetworkInfo.State.CONNECTED) == 0;
    }

    /**
     * Get current connected network info
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivity =
                (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info;
    }
}
